package org.geoserver.catalog;

/**
 * Stand-in for GeoServer's Catalog: finds a data store by name, or null.
 */
public interface Catalog {

	DataStoreInfo getDataStoreByName(String name);
}
