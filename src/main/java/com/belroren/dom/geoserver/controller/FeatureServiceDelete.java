/*
 * Exposes a POST endpoint that removes the features matching a request filter from a GeoServer
 * layer and reports their IDs. After the base-class lookups, the filter becomes a Query on the
 * layer. deleteFeature then selects the matches, records their IDs through a FeatureVisitor,
 * removes them and commits, all inside one transaction. Lookup failures, IO errors and an empty
 * match set each return a DeleteResponse with its own code instead of throwing.
 */
package com.belroren.dom.geoserver.controller;

import com.belroren.dom.exception.FeatureServiceException;
import com.belroren.dom.geoserver.requestmodel.FeatureDeleteRequest;
import com.belroren.dom.geoserver.responsemodel.DeleteResponse;
import com.belroren.dom.geoserver.responsemodel.FeatureID;
import com.belroren.dom.geoserver.responsemodel.IErrorCodes;
import com.belroren.dom.geoserver.responsemodel.ResponseJSON;

import java.io.IOException;

import org.geoserver.catalog.DataStoreInfo;
import org.geotools.data.DataAccess;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/rest/featureservice")
@ControllerAdvice
public class FeatureServiceDelete extends BaseFeatureServiceController {

	@PostMapping(path = "/{datastore}/{layer}/delete", produces = "application/json")
	public @ResponseBody ResponseJSON deleteFeature(
			@PathVariable(name = "datastore") String dataStoreName,
			@PathVariable(name = "layer") String layerName,
			@RequestBody FeatureDeleteRequest featuresToDelete) {
		ResponseJSON response = null;
		try {
			DataStoreInfo dataStore = getDataStore(dataStoreName);
			DataAccess<? extends FeatureType, ? extends Feature> store = getFeaturesStore(dataStore);
			Name layername = getLayerName(layerName, store);
			Filter filter = featuresToDelete.getFilter();
			// Query.NO_NAMES asks for no attributes, because only the feature identifiers are
			// needed for the response.
			Query query = new Query(layername.getLocalPart(), filter, Query.NO_NAMES);
			response = deleteFeatureToStore(store, layername, query);
		} catch (FeatureServiceException e) {
			// Lookup failures skip the store entirely; the exception's code and message become the
			// response.
			response = new DeleteResponse();
			response.setResponseCode(e.getErrorCode());
			response.setResponseMessage(e.getMessage());
		}

		return response;
	}

	/**
	 * Remove Features from the DataStore
	 * 
	 * @param store
	 * @param layername
	 * @param query
	 * @return
	 */
	private ResponseJSON deleteFeatureToStore(DataAccess<? extends FeatureType, ? extends Feature> store, Name layername, Query query) {
		ResponseJSON responseJSON = null;
		try {
			SimpleFeatureStore featureStore = (SimpleFeatureStore) store.getFeatureSource(layername);
			responseJSON = deleteFeature(featureStore, query);
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including one raised inside deleteFeature while removing or
			// committing, is reported with the generic REST exception code and message, not the
			// exception's own text.
			responseJSON = new DeleteResponse();
			responseJSON.setResponseMessage(IErrorCodes.REST_EXCEPTION_MESSAGE);
			responseJSON.setResponseCode(IErrorCodes.REST_EXCEPTION_ID);
		}
		return responseJSON;
	}

	/**
	 * Lets IOException reach deleteFeatureToStore, which turns it into a DeleteResponse.
	 */
	private ResponseJSON deleteFeature(SimpleFeatureStore featureStore, Query query)
			throws IOException {
		ResponseJSON responseJSON = null;

		// ensure we're using a new transaction so that only this code changes
		// are committed
		Transaction transaction = new DefaultTransaction("removeExample");
		// Bound before the query, so the read, the removal and the commit all run in this same
		// transaction.
		featureStore.setTransaction(transaction);

		try {
			SimpleFeatureCollection collection = featureStore.getFeatures(query);
			// A zero count means the filter matched nothing; nothing is removed and the no
			// matching features code is returned.
			if(null != collection && collection.size() > 0) {
				// IDs are read before removeFeatures runs, while the matching features still
				// exist.
				responseJSON = getResponse(collection);
				// Removes with the query's own filter, the same one used to count and collect the
				// IDs.
				featureStore.removeFeatures(query.getFilter());
				transaction.commit();
			} else {
				responseJSON = new DeleteResponse();
				responseJSON.setResponseMessage(IErrorCodes.NO_MATCHING_FEATURES_MESSAGE);
				responseJSON.setResponseCode(IErrorCodes.NO_MATCHING_FEATURES);
			}
		} finally {
			// Closed in finally so the transaction is released on every path, including the
			// no-match path and exceptions that skip the commit.
			transaction.close();
		}

		return responseJSON;
	}

	/**
	 * Get DeletedResponse from collection
	 * 
	 * @param collection
	 * @return
	 * @throws IOException
	 */
	private DeleteResponse getResponse(SimpleFeatureCollection collection)
			throws IOException {
		DeleteResponse deletedResponse = new DeleteResponse();
		// The visitor runs once for each feature in the collection; the null second argument
		// passes no progress listener.
		collection.accepts(new FeatureVisitor() {
			public void visit(Feature feature) {
					// Only the identifier is read from each feature, which fits the NO_NAMES query
					// that fetched no attributes.
					deletedResponse.addFeaturesDeleted(new FeatureID(feature.getIdentifier().getID()));
			}
		}, null);
		return deletedResponse;
	}


}
