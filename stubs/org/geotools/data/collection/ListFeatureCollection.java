package org.geotools.data.collection;

import java.util.Iterator;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.util.ProgressListener;

/**
 * Stand-in for GeoTools' ListFeatureCollection: a collection over a list of
 * features.
 */
public class ListFeatureCollection implements SimpleFeatureCollection {

	private final List<SimpleFeature> list;

	/**
	 * This stub ignores the schema argument, whereas GeoTools' ListFeatureCollection keeps it and
	 * returns it from getSchema.
	 */
	public ListFeatureCollection(SimpleFeatureType schema, List<SimpleFeature> list) {
		this.list = list;
	}

	public int size() {
		return list.size();
	}

	public SimpleFeatureIterator features() {
		Iterator<SimpleFeature> iterator = list.iterator();
		return new SimpleFeatureIterator() {

			public boolean hasNext() {
				return iterator.hasNext();
			}

			public SimpleFeature next() {
				return iterator.next();
			}

			public void close() {
			}
		};
	}

	public void accepts(FeatureVisitor visitor, ProgressListener progress) {
		list.forEach(visitor::visit);
	}
}
