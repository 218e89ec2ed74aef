/*
 * Exposes a POST endpoint that replaces the geometry of existing features in a GeoServer layer
 * with the geometry sent in the request. Each request feature is turned into a filter, by its fid
 * attribute when present or else by equality on every non-geometry attribute, and all stored
 * features matching that filter get the new geometry. The response lists, for each request feature
 * that matched something, one matched ID and whether its update succeeded. Its code marks when
 * nothing or only part of the batch was updated. Unlike add and delete, no transaction is set on
 * the store here.
 */
package com.belroren.dom.geoserver.controller;

import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.FID;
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

import org.geoserver.catalog.DataStoreInfo;
import org.geotools.data.DataAccess;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/rest/featureservice")
public class FeatureServiceUpdate extends BaseFeatureServiceController {

	@PostMapping(path = "/{datastore}/{layer}/update", produces = "application/json")
	public ResponseJSON update(@PathVariable(name = "datastore") String dataStoreName,
			@PathVariable(name = "layer") String layerName, @RequestBody FeatureAddUpdateRequest request) {
		ResponseJSON responseJSON = null;
		try {
			DataStoreInfo dataStore = getDataStore(dataStoreName);
			DataAccess<? extends FeatureType, ? extends Feature> store = getFeaturesStore(dataStore);
			Name layername = getLayerName(layerName, store);
			List<SaarSimpleFeature> listOfSaarFeatures = request.getListOfFeatures();
			// When the request has no features an empty list is still passed on, so the empty
			// feature data code is set later in updateAndGetResponse.
			List<SimpleFeature> listOfFeatures = new ArrayList<SimpleFeature>(2);
			if (listOfSaarFeatures != null && listOfSaarFeatures.size() > 0) {
				for (SaarSimpleFeature saarSimpleFeature : listOfSaarFeatures) {
					listOfFeatures.add(saarSimpleFeature.getSimpleFeature());
				}
			}
			responseJSON = updateFeature(store, layername, listOfFeatures);
		} catch (FeatureServiceException e) {
			e.printStackTrace();
			responseJSON = new UpdateResponse();
			responseJSON.setResponseCode(e.getErrorCode());
			responseJSON.setResponseMessage(e.getMessage());
		}
		return responseJSON;
	}

	/**
	 * Update Features of the DataStore
	 * 
	 * @param store
	 * @param layername
	 * @param listOfFeatures
	 * @return
	 */
	private ResponseJSON updateFeature(DataAccess<? extends FeatureType, ? extends Feature> store, Name layername,
			List<SimpleFeature> listOfFeatures) {
		UpdateResponse updateResponse =null;
		try {
			// The cast requires the layer's source to be a SimpleFeatureStore, that is, writable.
			SimpleFeatureStore featureStore = (SimpleFeatureStore) store.getFeatureSource(layername);
			SimpleFeatureType featureType = featureStore.getSchema();
			// Wrapping the converted features with the store schema lets the loop below iterate
			// them as one collection.
			ListFeatureCollection featureCollection = new ListFeatureCollection(featureType, listOfFeatures);
			updateResponse = updateAndGetResponse(featureCollection, featureStore);
		} catch (IOException e) {
			e.printStackTrace();
			updateResponse = new UpdateResponse();
			updateResponse.setResponseCode(IErrorCodes.IO_EXCEPTION_ID);
			updateResponse.setResponseMessage(e.getMessage());
		}
		return updateResponse;
	}

	/**
	 * Update the geometry of each matching feature and return an
	 * UpdateResponse telling for each one whether the update succeeded
	 * 
	 * @param featureCollection
	 * @param featureStore
	 * @return
	 * @throws IOException
	 */
	private UpdateResponse updateAndGetResponse(ListFeatureCollection featureCollection, SimpleFeatureStore featureStore)
			throws IOException {
		UpdateResponse updateResponse =new UpdateResponse();
		// updateFeature always builds the collection, so in practice the size alone decides
		// between the loop and the empty feature data code.
		if (featureCollection != null && featureCollection.size() > 0) {
			// Counts request features whose modify call succeeded, not stored features changed;
			// one filter can match many stored features.
			int updatedFeatures = 0;
			SimpleFeatureIterator featureIterator = featureCollection.features();
			while (featureIterator.hasNext()) {
				SimpleFeature feature = featureIterator.next();
				Filter filter = getUpdateFilter(feature);
				// Queried first so that a filter matching nothing is skipped quietly, adding no
				// entry to the response.
				SimpleFeatureCollection features = featureStore.getFeatures(filter);
				if (null != features && features.size() > 0) {
					// Opened only to read one matching ID for the response, then closed in
					// finally.
					SimpleFeatureIterator matchingFeatures = features.features();
					try {
						// Sets the geometry attribute of every feature the filter matches to the
						// request feature's geometry; other attributes are left unchanged.
						featureStore.modifyFeatures(GEOMETRY, feature.getAttribute(GEOMETRY), filter);
						updatedFeatures++;
						// Only the first matching feature's ID is reported, even when the filter
						// matched several.
						updateResponse.addFeaturesUpdate(
								new FeatureIDUpdated(matchingFeatures.next().getIdentifier().getID(), true));

					} catch (IOException e) {
						e.printStackTrace();
						// A failed entry still names the first match, marked false.
						updateResponse.addFeaturesUpdate(
								new FeatureIDUpdated(matchingFeatures.next().getIdentifier().getID(), false));
					} finally {
						matchingFeatures.close();
					}
				}
			}
			// Covers both the case where no request feature matched and the case where every
			// modify failed.
			if (updatedFeatures == 0) {
				updateResponse.setResponseCode(IErrorCodes.NO_MATCHING_FEATURES);
				updateResponse.setResponseMessage(IErrorCodes.NO_MATCHING_FEATURES_MESSAGE);
			} else if (updatedFeatures > 0 && updatedFeatures != featureCollection.size()) {
				updateResponse.setResponseCode(IErrorCodes.PARTIALLY_UPDATED);
				updateResponse.setResponseMessage(IErrorCodes.PARTIALLY_UPDATED_MESSAGE);
			}
		} else {
			updateResponse.setResponseCode(IErrorCodes.EMPTY_FEATURE_DATA);
			updateResponse.setResponseMessage(IErrorCodes.EMPTY_FEATURE_DATA_MESSAGE);
		}
		return updateResponse;
	}

	/**
	 * Get Filter to update
	 * 
	 * @param feature
	 * @return
	 */
	private Filter getUpdateFilter(SimpleFeature feature) {
		Filter filter = null;
		FilterFactory2 ff = CommonFactoryFinder.getFilterFactory2();
		// A non-null fid attribute takes precedence and gives an ID filter on that single
		// identifier, taken from its toString form.
		if (null != feature.getAttribute(FID)) {
			filter = ff.id(ff.featureId(feature.getAttribute(FID).toString()));
		} else {
			List<Filter> filters = new ArrayList<Filter>();
			// Otherwise the filter is built from every attribute of the request feature's type
			// except geometry.
			int count = feature.getType().getAttributeCount();
			for (int i = 0; i < count; i++) {
				String attrName = feature.getType().getDescriptor(i).getLocalName();
				Object value = feature.getAttribute(attrName);
				if (!GEOMETRY.equals(attrName)) {
					// Each attribute must equal the request's value; the true flag makes the
					// comparison case sensitive.
					filters.add(ff.equal(ff.property(attrName), ff.literal(value), true));
				}
			}
			// Example: a type with attributes name, type and geometry gives name = value AND type
			// = value; a type with only geometry gives an AND of no filters.
			filter = ff.and(filters);
		}
		return filter;
	}

}
