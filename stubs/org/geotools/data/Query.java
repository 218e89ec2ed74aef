package org.geotools.data;

import org.opengis.filter.Filter;

/**
 * Stand-in for GeoTools' Query: the in-memory store reads its type name and
 * filter.
 */
public class Query {

	public static final String[] NO_NAMES = new String[0];

	private final String typeName;

	private final Filter filter;

	/**
	 * The property names are ignored here; in GeoTools they limit the attributes read, and
	 * NO_NAMES reads none.
	 */
	public Query(String typeName, Filter filter, String[] properties) {
		this.typeName = typeName;
		this.filter = filter;
	}

	public String getTypeName() {
		return typeName;
	}

	public Filter getFilter() {
		return filter;
	}
}
