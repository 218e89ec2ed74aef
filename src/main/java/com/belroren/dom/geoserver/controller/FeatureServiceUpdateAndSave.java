/*
 * Exposes a POST endpoint that takes a list of features and, for each one, modifies the matching
 * features in a layer or inserts the feature when nothing matches. It returns per-feature results
 * in an UpdateResponse. updateOrSave resolves the datastore, store and layer name through
 * inherited helpers, and updateOrCreateFeature rejects an empty list. updateAndSaveFeatures then
 * uses getFilter to choose between adding and modifying each feature. Each add or modify runs in
 * its own DefaultTransaction installed on the same feature store, so features processed earlier
 * stay committed when a later one fails. getFilter builds equality tests from client-named
 * attributes and otherwise falls back to getUpdateFilter.
 */
package com.belroren.dom.geoserver.controller;

import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.DEFAULT_TRANSACTION;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.FID;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.FILTER_SPLITTER;
import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.GEOMETRY;

import com.belroren.dom.exception.FeatureServiceException;
import com.belroren.dom.geoserver.requestmodel.FeatureAddUpdateRequest;
import com.belroren.dom.geoserver.responsemodel.FeatureIDUpdated;
import com.belroren.dom.geoserver.responsemodel.IErrorCodes;
import com.belroren.dom.geoserver.responsemodel.ResponseJSON;
import com.belroren.dom.geoserver.responsemodel.UpdateResponse;
import com.belroren.dom.geoserver.saarfeature.SaarSimpleFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.geoserver.catalog.DataStoreInfo;
import org.geotools.data.DataAccess;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.util.logging.Logging;
import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;
import org.opengis.filter.identity.FeatureId;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/rest/featureservice")
public class FeatureServiceUpdateAndSave extends BaseFeatureServiceController{

	private static final Logger LOGGER = Logging.getLogger(FeatureServiceUpdateAndSave.class);

	/**
	 * Update will be based on filter.If match is not found then new feature will
	 * be saved.Filter will be passed from client part.
	 */
	@PostMapping(value = "/{datastore}/{layer}/updatesave", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseJSON updateOrSave(@PathVariable(name = "datastore") String dataStoreName,
			@PathVariable(name = "layer") String layerName,
			@RequestBody FeatureAddUpdateRequest updateAndSaveRequest) {

		ResponseJSON responseJSON = null;
		try {
			DataStoreInfo dataStore = getDataStore(dataStoreName);
			DataAccess<? extends FeatureType, ? extends Feature> store = getFeaturesStore(dataStore);
			Name layername = getLayerName(layerName, store);
			// A FeatureServiceException from any of the three lookups skips all writes; its code
			// and message become the response.
			responseJSON = updateOrCreateFeature(store, layername, updateAndSaveRequest.getListOfFeatures());
		} catch (FeatureServiceException e) {
			e.printStackTrace();
			// Lookup failures still answer with an UpdateResponse, whose featuresUpdates list is
			// empty, so clients see one response shape.
			responseJSON = new UpdateResponse();
			responseJSON.setResponseMessage(e.getMessage());
			responseJSON.setResponseCode(e.getErrorCode());
		}
		return responseJSON;
	}

	private ResponseJSON updateOrCreateFeature(DataAccess<? extends FeatureType, ? extends Feature> store,
			Name layername, List<SaarSimpleFeature> listOfSaarFeatures) {
		UpdateResponse updateResponse = new UpdateResponse();

		try {
			// The cast requires a writable layer source; a ClassCastException is caught by neither
			// this method nor updateOrSave.
			SimpleFeatureStore featureStore = (SimpleFeatureStore) store.getFeatureSource(layername);
			LOGGER.log(Level.FINE, featureStore.getName().getLocalPart());
			// A null or empty list yields EMPTY_FEATURE_DATA (8) without reading or writing the
			// store.
			if (null == listOfSaarFeatures || listOfSaarFeatures.size() <= 0) {
				updateResponse.setResponseCode(IErrorCodes.EMPTY_FEATURE_DATA);
				updateResponse.setResponseMessage(IErrorCodes.EMPTY_FEATURE_DATA_MESSAGE);
			} else {
				updateResponse = updateAndSaveFeatures(featureStore, listOfSaarFeatures);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LOGGER.log(Level.SEVERE, e.getMessage());
			// This is the response created above, not the one from updateAndSaveFeatures, so
			// entries for features already committed before the failure are not returned.
			updateResponse.setResponseCode(IErrorCodes.IO_EXCEPTION_ID);
			updateResponse.setResponseMessage(e.getMessage());
		}
		return updateResponse;
	}

	private UpdateResponse updateAndSaveFeatures(SimpleFeatureStore featureStore,
			List<SaarSimpleFeature> listOfSaarFeatures) throws IOException {
		UpdateResponse updateResponse = new UpdateResponse();
		for (SaarSimpleFeature saarSimpleFeature : listOfSaarFeatures) {
			Filter filter = getFilter(saarSimpleFeature);
			SimpleFeatureCollection features = featureStore.getFeatures(filter);

			// No match for the feature's filter means insert; one or more matches means modify all
			// of them.
			if (features.size() <= 0) {
				/// Add feature to layer
				SimpleFeature feature = saarSimpleFeature.getSimpleFeature();
				// The IDs come from the store, so they can differ from the identifier the client
				// sent; each is reported as successful.
				List<FeatureId> addFeatures = addFeatureToLayer(featureStore, feature);
				for (FeatureId eachId : addFeatures) {
					LOGGER.log(Level.INFO, "Update save creating :" + eachId.getID());
					updateResponse.addFeaturesUpdate(new FeatureIDUpdated(eachId.getID(), true));
				}
			} else {
				// update feature
				boolean updated = updateFeatureToLayer(featureStore, saarSimpleFeature);
				// One entry is reported with the client feature's own identifier, however many
				// stored features the filter matched.
				String featureId = saarSimpleFeature.getSimpleFeature().getIdentifier().getID();
				LOGGER.log(Level.FINE, "Update saved featureId :" + featureId);
				if (updated) {
					updateResponse.addFeaturesUpdate(new FeatureIDUpdated(featureId, true));
				} else {
					updateResponse.addFeaturesUpdate(new FeatureIDUpdated(featureId, false));
				}
			}
		}
		return updateResponse;
	}

	private boolean updateFeatureToLayer(SimpleFeatureStore featureStore, SaarSimpleFeature saarfeature)
			throws IOException {
		SimpleFeature feature = saarfeature.getSimpleFeature();
		List<Name> names = new ArrayList<>();
		List<Object> values = new ArrayList<>();

		// Every attribute except the one named FID (compared case-insensitively) is written, so
		// the ID column is left untouched and a null attribute is written as null.
		int count = feature.getType().getAttributeCount();
		for (int i = 0; i < count; i++) {
			Name attrName = feature.getType().getDescriptor(i).getName();

			if (!FID.equalsIgnoreCase(attrName.toString())) {
				Object value = feature.getAttribute(attrName);
				names.add(attrName);
				values.add(value);
			}
		}

		// The transaction is set on the shared store before writing, and each add or modify
		// installs a fresh one.
		Transaction transaction = new DefaultTransaction(DEFAULT_TRANSACTION);
		featureStore.setTransaction(transaction);

		Name[] nameArray = names.toArray(new Name[names.size()]);
		// The filter is rebuilt from the same feature, so it selects the rows that
		// updateAndSaveFeatures counted.
		Filter filter = getFilter(saarfeature);

		try {
			// All matched features receive the same values; on IOException the write is rolled
			// back and rethrown, and finally closes the transaction in both paths.
			featureStore.modifyFeatures(nameArray, values.toArray(), filter);
			transaction.commit();
		} catch (IOException e) {
			transaction.rollback();
			throw e;
		} finally {
			transaction.close();
		}

		// True is returned whenever modify and commit succeed; a failure leaves only by exception.
		return true;
	}

	private List<FeatureId> addFeatureToLayer(SimpleFeatureStore featureStore, SimpleFeature feature)
			throws IOException {
		Transaction transaction = new DefaultTransaction(DEFAULT_TRANSACTION);
		featureStore.setTransaction(transaction);

		List<SimpleFeature> list = new ArrayList<>();
		list.add(feature);

		List<FeatureId> addFeatures;
		try {
			// The single feature is wrapped in a collection of its own type, so its schema must
			// fit the layer.
			addFeatures = featureStore.addFeatures(new ListFeatureCollection(feature.getType(), list));
			transaction.commit();
		} catch (IOException e) {
			transaction.rollback();
			throw e;
		} finally {
			transaction.close();
		}

		return addFeatures;
	}

	/**
	 * Each updateFilter entry is split by FILTER_SPLITTER, and only the first part is used, as an
	 * attribute name whose value is read from the feature itself, not from the string. With two
	 * valid entries the result is an AND of two case-sensitive equality tests. A single entry that
	 * does not split into at least two parts, or an empty list, discards every test and uses
	 * getUpdateFilter instead.
	 */
	private Filter getFilter(SaarSimpleFeature saarFeature) {
		List<String> updateFilter = saarFeature.getUpdateFilter();
		SimpleFeature feature = saarFeature.getSimpleFeature();
		Filter filter = null;
		boolean isNoFilter = false;

		FilterFactory2 ff = CommonFactoryFinder.getFilterFactory2();
		List<Filter> filters = new ArrayList<>();

		for (String filterString : updateFilter) {

			String[] filterStrSplit = filterString.split(FILTER_SPLITTER);

			if (filterStrSplit.length > 1) {
				// The descriptor lookup resolves the first part to the schema's attribute name
				// before reading its value.
				String attrName = feature.getType().getDescriptor(filterStrSplit[0]).getLocalName();
				Object value = feature.getAttribute(attrName);
				filters.add(ff.equal(ff.property(attrName), ff.literal(value), true));
			} else {
				isNoFilter = true;
			}
		}

		filter = ff.and(filters);

		if (isNoFilter || filters.isEmpty()) {
			filter = getUpdateFilter(feature);
		}

		return filter;
	}

	/**
	 * When the FID attribute is non-null, the filter is an Id filter on its string value.
	 * Otherwise it is an AND of case-sensitive equality tests on every attribute except the one
	 * named GEOMETRY, null values included.
	 */
	private Filter getUpdateFilter(SimpleFeature feature) {
		Filter filter = null;
		FilterFactory2 ff = CommonFactoryFinder.getFilterFactory2();

		if (null != feature.getAttribute(FID)) {
			filter = ff.id(ff.featureId(feature.getAttribute(FID).toString()));
		} else {
			List<Filter> filters = new ArrayList<>();
			int count = feature.getType().getAttributeCount();
			for (int i = 0; i < count; i++) {
				String attrName = feature.getType().getDescriptor(i).getLocalName();
				Object value = feature.getAttribute(attrName);
				if (!GEOMETRY.equals(attrName)) {
					filters.add(ff.equal(ff.property(attrName), ff.literal(value), true));
				}
			}
			filter = ff.and(filters);
		}
		return filter;
	}
}
