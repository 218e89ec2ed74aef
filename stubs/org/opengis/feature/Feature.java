package org.opengis.feature;

import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' Feature: a feature known by its id.
 */
public interface Feature {

	FeatureId getIdentifier();
}
