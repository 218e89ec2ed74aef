/*
 * Exposes a POST endpoint that inserts the features from a JSON request into a GeoServer layer and
 * answers with the new feature IDs. The handler resolves the datastore, store and layer through
 * the base class, converts each request feature into a SimpleFeature, then passes the list to
 * addFeatureToStore. That method writes them in one transaction and commits, or rolls back on
 * failure. Every outcome, including validation errors and IO failures, is returned as a
 * ResponseJSON with a code and message rather than thrown.
 */
package com.belroren.dom.geoserver.controller;

import com.belroren.dom.exception.FeatureServiceException;
import com.belroren.dom.geoserver.requestmodel.FeatureAddUpdateRequest;
import com.belroren.dom.geoserver.responsemodel.AddedResponse;
import com.belroren.dom.geoserver.responsemodel.FeatureID;
import com.belroren.dom.geoserver.responsemodel.IErrorCodes;
import com.belroren.dom.geoserver.responsemodel.ResponseJSON;
import com.belroren.dom.geoserver.saarfeature.SaarSimpleFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geoserver.catalog.DataStoreInfo;
import org.geotools.data.DataAccess;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.identity.FeatureId;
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
public class FeatureServiceAdd extends BaseFeatureServiceController {

	/**
	 * A request such as /rest/featureservice/ds1/someLayerUri/add selects datastore and layer; the
	 * layer segment must equal a type name URI in that store.
	 */
	@PostMapping(path = "/{datastore}/{layer}/add", produces = "application/json")
	public @ResponseBody ResponseJSON addFeature(
			@PathVariable(name = "datastore") String dataStoreName,
			@PathVariable(name = "layer") String layerName,
			@RequestBody FeatureAddUpdateRequest request) {
		ResponseJSON response = null;
		try {
			DataStoreInfo dataStore = getDataStore(dataStoreName);
			DataAccess<? extends FeatureType, ? extends Feature> store = getFeaturesStore(dataStore);
			Name layername = getLayerName(layerName, store);
			List<SaarSimpleFeature> listOfSaarFeatures = request.getListOfFeatures();
			// A null or empty feature list skips the store write and returns an AddedResponse with
			// the empty feature data code.
			if (listOfSaarFeatures != null && listOfSaarFeatures.size() > 0) {
				// The capacity of 2 is only an initial size; the list grows to hold every request
				// feature.
				List<SimpleFeature> listOfFeatures = new ArrayList<SimpleFeature>(2);
				for (SaarSimpleFeature saarSimpleFeature : listOfSaarFeatures) {
					listOfFeatures.add(saarSimpleFeature.getSimpleFeature());
				}
				response = addFeatureToStore(store, layername, listOfFeatures);
			} else {
				response = new AddedResponse();
				response.setResponseCode(IErrorCodes.EMPTY_FEATURE_DATA);
				response.setResponseMessage(IErrorCodes.EMPTY_FEATURE_DATA_MESSAGE);
			}
		} catch (FeatureServiceException e) {
			// Any lookup failure from the base class ends here, and its code and message are
			// copied into the response.
			e.printStackTrace();
			response = new AddedResponse();
			response.setResponseCode(e.getErrorCode());
			response.setResponseMessage(e.getMessage());
		}

		return response;
	}

	/**
	 * Add features to the DataStore
	 *
	 * @param store
	 * @param layername
	 * @param listOfFeatures
	 * @return
	 */
	private ResponseJSON addFeatureToStore(DataAccess<? extends FeatureType, ? extends Feature> store, Name layername,
			List<SimpleFeature> listOfFeatures) {
		// Created first so that either IOException branch can set a code and message on it; on
		// success it is replaced.
		ResponseJSON responseJSON = new AddedResponse();
		try {
			// The cast requires the layer's source to be a SimpleFeatureStore, that is, writable.
			SimpleFeatureStore featureStore = (SimpleFeatureStore) store.getFeatureSource(layername);
			Transaction transaction = new DefaultTransaction("Add Transaction from Feature service");
			// The transaction is bound before adding, so the inserts stay pending until the commit
			// below.
			featureStore.setTransaction(transaction);
			SimpleFeatureType featureType = featureStore.getSchema();
			// Wraps the converted features with the store's own schema, so they are inserted as
			// the layer's type.
			ListFeatureCollection featureCollection = new ListFeatureCollection(featureType, listOfFeatures);
			try {
				// Returns the identifiers assigned to the inserted features, which become the
				// response IDs.
				List<FeatureId> addFeatures = featureStore.addFeatures(featureCollection);
				transaction.commit();
				responseJSON = getAddedResponse(addFeatures);
			} catch (IOException exc) {
				exc.printStackTrace();
				// Rollback discards every insert from this call, so a failure leaves none of the
				// batch stored.
				transaction.rollback();
				responseJSON.setResponseMessage(exc.getMessage());
				responseJSON.setResponseCode(IErrorCodes.IO_EXCEPTION_ID);
			} finally {
				// Closing in finally releases the transaction whether the commit or the rollback
				// ran.
				transaction.close();
			}
		} catch (IOException exp) {
			// Reached when the feature source cannot be fetched, before any transaction exists.
			exp.printStackTrace();
			responseJSON.setResponseMessage(exp.getMessage());
			responseJSON.setResponseCode(IErrorCodes.IO_EXCEPTION_ID);
		}

		return responseJSON;
	}

	/**
	 * Get the Response after featres getting added
	 * 
	 * @param addFeatures
	 * @return
	 */
	private ResponseJSON getAddedResponse(List<FeatureId> addFeatures) {
		// Converts each GeoTools FeatureId into the response's FeatureID in list order; an empty
		// list gives an AddedResponse with no IDs.
		List<FeatureID> featureIDS = new ArrayList<FeatureID>();
		for (FeatureId eachId : addFeatures) {
			featureIDS.add(new FeatureID(eachId.getID()));
		}
		return new AddedResponse(featureIDS);
	}

}
