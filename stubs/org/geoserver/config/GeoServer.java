package org.geoserver.config;

import org.geoserver.catalog.Catalog;

/**
 * Stand-in for GeoServer's GeoServer bean: only its catalog.
 */
public interface GeoServer {

	Catalog getCatalog();
}
