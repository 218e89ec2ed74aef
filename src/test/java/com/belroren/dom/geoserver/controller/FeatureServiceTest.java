/*
 * Runs the add, update, updatesave and delete jobs over HTTP against a host started before each
 * test and stopped after it. Each start builds a new in-memory demo store, so the empty cities
 * layer numbers its features from cities.1 again. post sends JSON to
 * /rest/featureservice/{store}/{layer}/{job} and parses the answer, and the tests check its lists
 * or its responseCode.
 */
package com.belroren.dom.geoserver.controller;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.geoserver.web.Start;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The four jobs, through the started program, on a new empty layer
 * demo/cities each time
 */
public class FeatureServiceTest {

	private static final String PARIS = "{'geometry':{'type':'Point','coordinates':[2.35,48.86]},'properties':{'name':'Paris','population':2148000}}";

	private static final String ROME = "{'geometry':{'type':'Point','coordinates':[12.5,41.9]},'properties':{'name':'Rome','population':2873000}}";

	private Server server;

	@Before
	public void start() throws Exception {
		server = Start.start(0);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private JsonNode post(String path, String body) throws Exception {
		// The path is resolved against the root URI of the server, which listens on a free port.
		// Single quotes in the body become double quotes, so no test value may contain an
		// apostrophe.
		HttpRequest request = HttpRequest.newBuilder(server.getURI().resolve(URI.create("/rest/featureservice/" + path)))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(body.replace('\'', '"'))).build();
		// Only the body is read and the HTTP status is never checked, so a failure shows only
		// through the responseCode field of the answer.
		String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
		return new ObjectMapper().readTree(answer);
	}

	/**
	 * With no arguments this gives an empty features array, which errorCodes uses to get code 8.
	 */
	private static String features(String... features) {
		return "{'type':'FeatureCollection','features':[" + String.join(",", features) + "]}";
	}

	@Test
	public void addAnswersNewIds() throws Exception {
		// Ids are the layer name and the store's counter, so two adds on a new layer give cities.1
		// and cities.2 in request order.
		JsonNode answer = post("demo/cities/add", features(PARIS, ROME));
		assertEquals("[{\"featureId\":\"cities.1\"},{\"featureId\":\"cities.2\"}]", answer.get("featuresAdded").toString());
	}

	@Test
	public void updateFindsByFidOrProperties() throws Exception {
		post("demo/cities/add", features(PARIS, ROME));
		String moved = "{'geometry':{'type':'Point','coordinates':[2.3522,48.8566]},'properties':{'fid':'cities.1'}}";
		assertEquals("[{\"featureId\":\"cities.1\",\"updated\":true}]",
				post("demo/cities/update", features(moved)).get("featuresUpdates").toString());

		String rome = "{'geometry':{'type':'Point','coordinates':[1,1]},'properties':{'name':'Rome'}}";
		String nowhere = "{'geometry':{'type':'Point','coordinates':[1,1]},'properties':{'name':'Nowhere'}}";
		// Rome matches cities.2 by name and Nowhere matches nothing. Partly matched input answers
		// 10 and lists only the feature found; input with no match at all answers 12.
		JsonNode partial = post("demo/cities/update", features(rome, nowhere));
		assertEquals(10, partial.get("responseCode").asInt());
		assertEquals("cities.2", partial.at("/featuresUpdates/0/featureId").asText());
		assertEquals(12, post("demo/cities/update", features(nowhere)).get("responseCode").asInt());
	}

	@Test
	public void updateSaveUpdatesMatchAndAddsTheRest() throws Exception {
		post("demo/cities/add", features(PARIS));
		// This feature has its own id and no geometry, and the answer reports the request id
		// paris. The later delete still finds cities.1 with the new population, so the stored
		// Paris was changed in place.
		String paris = "{'id':'paris','geometry':null,'properties':{'name':'Paris','population':2200000,'updatefilter':{'name':'Paris'}}}";
		// The only '}}' in ROME closes its properties, so 'updatefilter':{'name':'Rome'} is added
		// there. No Rome is stored, so it is added and reported as cities.2.
		String rome = ROME.replace("}}", ",'updatefilter':{'name':'Rome'}}}");
		assertEquals("[{\"featureId\":\"paris\",\"updated\":true},{\"featureId\":\"cities.2\",\"updated\":true}]",
				post("demo/cities/updatesave", features(paris, rome)).get("featuresUpdates").toString());
		assertEquals("cities.1", post("demo/cities/delete", "{'objectIds':[{'name':'Paris','population':'2200000'}]}")
				.at("/featuresDeleted/0/featureId").asText());
	}

	@Test
	public void deleteRemovesMatches() throws Exception {
		post("demo/cities/add", features(PARIS, ROME));
		assertEquals("[{\"featureId\":\"cities.1\"}]",
				post("demo/cities/delete", "{'objectIds':[{'fid':'cities.1'}]}").get("featuresDeleted").toString());
		// Paris is already deleted, so only Rome (cities.2) goes. Repeating the request finds
		// nothing and answers 12.
		String both = "{'objectIds':[{'name':'Paris'},{'name':'Rome'}]}";
		assertEquals("[{\"featureId\":\"cities.2\"}]", post("demo/cities/delete", both).get("featuresDeleted").toString());
		assertEquals(12, post("demo/cities/delete", both).get("responseCode").asInt());
	}

	@Test
	public void errorCodes() throws Exception {
		// %20 gives a blank name. An unknown store answers 3, a blank store 4, a blank layer 6, an
		// unknown layer 7, and an empty feature list 8 for each job that takes features.
		assertEquals(3, post("nowhere/cities/add", features(PARIS)).get("responseCode").asInt());
		assertEquals(4, post("%20/cities/delete", "{'objectIds':[]}").get("responseCode").asInt());
		assertEquals(6, post("demo/%20/update", features(PARIS)).get("responseCode").asInt());
		assertEquals(7, post("demo/towns/updatesave", features(PARIS)).get("responseCode").asInt());
		for (String job : new String[] { "add", "update", "updatesave" }) {
			assertEquals(job, 8, post("demo/cities/" + job, features()).get("responseCode").asInt());
		}
	}
}
