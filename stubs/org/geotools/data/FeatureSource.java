package org.geotools.data;

import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;

/**
 * Stand-in for GeoTools' FeatureSource: one layer of a data store.
 */
public interface FeatureSource<T extends FeatureType, F extends Feature> {

	Name getName();

	T getSchema();
}
