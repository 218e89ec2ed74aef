package org.opengis.feature.type;

/**
 * Stand-in for GeoTools' FeatureType: the bound of a data store's types.
 */
public interface FeatureType {
}
