/*
 * Holds each layer as a list in memory. Its stores ignore setTransaction, so each add, modify or
 * remove takes effect at once. In GeoTools, a store bound to a transaction keeps its changes until
 * commit.
 */
package org.geotools.data.memory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.geotools.data.DataAccess;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' MemoryDataStore: layers held in memory, each change
 * applied at once, new features numbered "layer.n" as a database layer
 * numbers them.
 */
public class MemoryDataStore implements DataAccess<SimpleFeatureType, SimpleFeature> {

	private final Map<Name, SimpleFeatureStore> layers = new LinkedHashMap<>();

	public void createSchema(SimpleFeatureType featureType) {
		layers.put(featureType.getName(), new MemoryFeatureStore(featureType));
	}

	public List<Name> getNames() {
		return new ArrayList<>(layers.keySet());
	}

	public SimpleFeatureStore getFeatureSource(Name typeName) {
		return layers.get(typeName);
	}

	/**
	 * The features of one layer
	 */
	private static class MemoryFeatureStore implements SimpleFeatureStore {

		private final SimpleFeatureType schema;

		private final List<SimpleFeature> features = new ArrayList<>();

		private int lastId;

		MemoryFeatureStore(SimpleFeatureType schema) {
			this.schema = schema;
		}

		public Name getName() {
			return schema.getName();
		}

		public SimpleFeatureType getSchema() {
			return schema;
		}

		public void setTransaction(Transaction transaction) {
		}

		public synchronized SimpleFeatureCollection getFeatures(Filter filter) {
			return new ListFeatureCollection(schema,
					features.stream().filter(filter::evaluate).collect(Collectors.toList()));
		}

		public SimpleFeatureCollection getFeatures(Query query) throws IOException {
			if (!schema.getTypeName().equals(query.getTypeName())) {
				throw new IOException("No type " + query.getTypeName() + " in this layer");
			}
			return getFeatures(query.getFilter());
		}

		/** Copies each feature's attributes by name into a new feature of this layer. */
		public synchronized List<FeatureId> addFeatures(SimpleFeatureCollection featureCollection) {
			List<FeatureId> ids = new ArrayList<>();
			SimpleFeatureIterator iterator = featureCollection.features();
			while (iterator.hasNext()) {
				SimpleFeature source = iterator.next();
				List<Object> values = new ArrayList<>();
				for (int i = 0; i < schema.getAttributeCount(); i++) {
					values.add(source.getAttribute(schema.getDescriptor(i).getLocalName()));
				}
				SimpleFeature feature = SimpleFeatureBuilder.build(schema, values,
						schema.getTypeName() + "." + ++lastId);
				features.add(feature);
				ids.add(feature.getIdentifier());
			}
			return ids;
		}

		public void modifyFeatures(String name, Object attributeValue, Filter filter) {
			modifyFeatures(new Name[] { new Name(name) }, new Object[] { attributeValue }, filter);
		}

		public synchronized void modifyFeatures(Name[] names, Object[] attributeValues, Filter filter) {
			for (SimpleFeature feature : features) {
				if (filter.evaluate(feature)) {
					for (int i = 0; i < names.length; i++) {
						feature.setAttribute(names[i], attributeValues[i]);
					}
				}
			}
		}

		public synchronized void removeFeatures(Filter filter) {
			features.removeIf(filter::evaluate);
		}
	}
}
