package org.geotools.feature.simple;

import java.util.List;
import java.util.UUID;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Stand-in for GeoTools' SimpleFeatureBuilder: builds a feature, with a new
 * unique id where none is given.
 */
public class SimpleFeatureBuilder {

	private SimpleFeatureBuilder() {
	}

	public static SimpleFeature build(SimpleFeatureType type, List<Object> values, String id) {
		return new SimpleFeature(id != null ? id : "fid-" + UUID.randomUUID(), type, values);
	}
}
