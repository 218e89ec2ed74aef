package org.geotools.data;

import org.opengis.filter.Filter;

/**
 * Stand-in for GeoTools' Query: the in-memory store reads only its filter.
 */
public class Query {

	public static final String[] NO_NAMES = new String[0];

	private final Filter filter;

	public Query(String typeName, Filter filter, String[] properties) {
		this.filter = filter;
	}

	public Filter getFilter() {
		return filter;
	}
}
