/*
 * Declares a subset of GeoTools' SimpleFeatureStore, without getTransaction, setFeatures or the
 * count and bounds queries.
 */
package org.geotools.data.simple;

import java.io.IOException;
import java.util.List;

import org.geotools.data.FeatureSource;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' SimpleFeatureStore: reads and changes the features
 * of one layer.
 */
public interface SimpleFeatureStore extends FeatureSource<SimpleFeatureType, SimpleFeature> {

	void setTransaction(Transaction transaction);

	SimpleFeatureCollection getFeatures(Filter filter) throws IOException;

	SimpleFeatureCollection getFeatures(Query query) throws IOException;

	List<FeatureId> addFeatures(SimpleFeatureCollection featureCollection) throws IOException;

	void modifyFeatures(String name, Object attributeValue, Filter filter) throws IOException;

	void modifyFeatures(Name[] names, Object[] attributeValues, Filter filter) throws IOException;

	void removeFeatures(Filter filter) throws IOException;
}
