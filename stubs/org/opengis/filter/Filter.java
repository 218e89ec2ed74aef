package org.opengis.filter;

/**
 * Stand-in for GeoTools' Filter: tells whether a feature matches.
 */
public interface Filter {

	boolean evaluate(Object object);
}
