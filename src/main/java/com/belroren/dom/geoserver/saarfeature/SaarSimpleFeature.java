/*
 * Turns one GeoJSON feature node into a GeoTools SimpleFeature whose type is built on the fly. The
 * geometry attribute comes first, then one attribute for each property in document order, each
 * typed by the Java class Jackson maps its value to. The update filter property is kept out of the
 * attributes and split into a list of strings instead. After construction, callers read the
 * feature and the filter through the two getters.
 */
package com.belroren.dom.geoserver.saarfeature;

import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.EMPTY;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.GEOMETRY;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.NOFILTER;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.REPLACE_BRACES_DBLQUOTES;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.UPDATE_FILTER;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.UPDATE_FILTER_SPLITTER;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.geojson.GeoJsonReader;
import org.opengis.feature.simple.SimpleFeature;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A GeoJSON feature of a request, read as a SimpleFeature, with the update
 * filter given in its "updatefilter" property
 */
public class SaarSimpleFeature {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private SimpleFeature simpleFeature;

	/**
	 * The default when the node has no update filter property is a one-element, fixed-size list
	 * holding NOFILTER.
	 */
	private List<String> updateFilter = Arrays.asList(NOFILTER);

	/**
	 * Read the feature: its "id" is the feature id (a new one if absent), its
	 * "geometry" the attribute geometry, each of its properties an attribute
	 * 
	 * @param json
	 * @throws ParseException
	 */
	@JsonCreator
	public SaarSimpleFeature(JsonNode json) throws ParseException {
		JsonNode geometry = json.path(GEOMETRY);
		SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
		typeBuilder.setName(SaarSimpleFeature.class.getSimpleName());
		typeBuilder.add(GEOMETRY, Geometry.class);
		List<Object> values = new ArrayList<>();
		// The geometry value must be added first so that it lines up by position with GEOMETRY,
		// the first attribute added to the type builder. A missing or null geometry node is not an
		// object, so it gives a null value. Malformed GeoJSON throws ParseException out of the
		// constructor.
		values.add(geometry.isObject() ? new GeoJsonReader().read(geometry.toString()) : null);
		Iterator<Map.Entry<String, JsonNode>> properties = json.path("properties").fields();
		while (properties.hasNext()) {
			Map.Entry<String, JsonNode> property = properties.next();
			if (UPDATE_FILTER.equals(property.getKey())) {
				// This uses the JSON text of the value, not textValue(), so the constant pattern
				// strips the JSON punctuation before the split.
				updateFilter = Arrays.asList(property.getValue().toString()
						.replaceAll(REPLACE_BRACES_DBLQUOTES, EMPTY).split(UPDATE_FILTER_SPLITTER));
			} else {
				Object value = MAPPER.convertValue(property.getValue(), Object.class);
				typeBuilder.add(property.getKey(), value == null ? Object.class : value.getClass());
				values.add(value);
			}
		}
		// A missing "id" gives a null textValue, and SimpleFeatureBuilder then generates a new
		// feature id. Values are matched to attributes by position, so every add to typeBuilder
		// above has exactly one matching values.add.
		simpleFeature = SimpleFeatureBuilder.build(typeBuilder.buildFeatureType(), values, json.path("id").textValue());
	}

	public SimpleFeature getSimpleFeature() {
		return simpleFeature;
	}

	public List<String> getUpdateFilter() {
		return updateFilter;
	}
}
