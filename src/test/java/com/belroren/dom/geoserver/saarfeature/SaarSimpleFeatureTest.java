/*
 * Reads request features from JSON with Jackson into SaarSimpleFeature and checks the id,
 * geometry, properties and update filter it keeps.
 */
package com.belroren.dom.geoserver.saarfeature;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.locationtech.jts.geom.Point;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reading a request feature, and its update filter
 */
public class SaarSimpleFeatureTest {

	private static SaarSimpleFeature read(String json) throws Exception {
		return new ObjectMapper().readValue(json.replace('\'', '"'), SaarSimpleFeature.class);
	}

	@Test
	public void readsIdGeometryAndProperties() throws Exception {
		SaarSimpleFeature feature = read("{'id':'a.1','geometry':{'type':'Point','coordinates':[1,2]},'properties':{'name':'Paris'}}");
		assertEquals("a.1", feature.getSimpleFeature().getIdentifier().getID());
		// Coordinates [1,2] are x then y, so the point's y is 2.
		assertEquals(2.0, ((Point) feature.getSimpleFeature().getAttribute("geometry")).getY(), 0);
		assertEquals("Paris", feature.getSimpleFeature().getAttribute("name"));
		// A feature with no updatefilter property gets the single entry NoFilter.
		assertEquals(Arrays.asList("NoFilter"), feature.getUpdateFilter());
	}

	@Test
	public void updateFilterAsObjectOrText() throws Exception {
		SaarSimpleFeature object = read("{'properties':{'name':'Paris','updatefilter':{'name':'Paris','population':1}}}");
		// An object filter becomes name:value texts in field order, and updatefilter is dropped
		// from the feature's attributes. A text filter is kept as one entry.
		assertEquals(Arrays.asList("name:Paris", "population:1"), object.getUpdateFilter());
		assertEquals(null, object.getSimpleFeature().getAttribute("updatefilter"));
		assertEquals(Arrays.asList("name:Paris"), read("{'properties':{'updatefilter':'name:Paris'}}").getUpdateFilter());
	}
}
