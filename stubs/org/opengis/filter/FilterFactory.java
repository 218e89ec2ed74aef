/*
 * Declares only six of GeoTools' many filter builders.
 */
package org.opengis.filter;

import java.util.List;

import org.opengis.filter.expression.Expression;
import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' FilterFactory: the filters the plug-in builds.
 */
public interface FilterFactory {

	Expression property(String name);

	Expression literal(Object value);

	Filter equal(Expression expr1, Expression expr2, boolean matchCase);

	Filter and(List<Filter> filters);

	Filter or(List<Filter> filters);

	FeatureId featureId(String id);
}
