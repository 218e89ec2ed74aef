package org.opengis.filter;

import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' FilterFactory2.
 */
public interface FilterFactory2 extends FilterFactory {

	Filter id(FeatureId... fids);
}
