/*
 * Unlike GeoTools' iterator, it is not Closeable, so it cannot go in try-with-resources.
 */
package org.geotools.data.simple;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Stand-in for GeoTools' SimpleFeatureIterator.
 */
public interface SimpleFeatureIterator {

	boolean hasNext();

	SimpleFeature next();

	void close();
}
