package org.opengis.feature;

/**
 * Stand-in for GeoTools' FeatureVisitor: called once for each feature of a
 * collection.
 */
public interface FeatureVisitor {

	void visit(Feature feature);
}
