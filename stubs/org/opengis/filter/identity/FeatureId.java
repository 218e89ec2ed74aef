package org.opengis.filter.identity;

/**
 * Stand-in for GeoTools' FeatureId.
 */
public interface FeatureId {

	String getID();
}
