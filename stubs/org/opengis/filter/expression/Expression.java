package org.opengis.filter.expression;

/**
 * Stand-in for GeoTools' Expression: a value worked out from a feature.
 */
public interface Expression {

	Object evaluate(Object object);
}
