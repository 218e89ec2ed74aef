/*
 * Offers only size, features and accepts, far fewer methods than GeoTools' collection.
 */
package org.geotools.data.simple;

import java.io.IOException;

import org.opengis.feature.FeatureVisitor;
import org.opengis.util.ProgressListener;

/**
 * Stand-in for GeoTools' SimpleFeatureCollection.
 */
public interface SimpleFeatureCollection {

	int size();

	SimpleFeatureIterator features();

	void accepts(FeatureVisitor visitor, ProgressListener progress) throws IOException;
}
