/*
 * Resolves the request path segments into GeoTools objects for the feature controllers: a catalog
 * datastore by name, its live DataAccess, and a layer Name whose URI matches. Subclasses call the
 * three methods in that order, each feeding the next. Every failure is logged and turned into a
 * FeatureServiceException with an IErrorCodes code, so callers need to catch only that type. The
 * injected GeoServer instance is the only shared state.
 */
package com.belroren.dom.geoserver.controller;

import com.belroren.dom.exception.FeatureServiceException;
import com.belroren.dom.geoserver.responsemodel.IErrorCodes;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.geoserver.catalog.DataStoreInfo;
import org.geoserver.config.GeoServer;
import org.geotools.data.DataAccess;
import org.geotools.util.logging.Logging;
import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for all the Feature services
 */
public abstract class BaseFeatureServiceController {

	private final static Logger LOGGER = Logging.getLogger(BaseFeatureServiceController.class);

	@Autowired
	private GeoServer geoserver;

	/**
	 * Get DataStore Info based on name
	 * 
	 * @param dataStoreName
	 * @return
	 * @throws FeatureServiceException
	 */
	protected DataStoreInfo getDataStore(String dataStoreName) throws FeatureServiceException {
		DataStoreInfo dataStore = null;
		// Null and whitespace-only names such as "  " are rejected before any catalog lookup, with
		// the empty datastore code.
		if (null != dataStoreName && !dataStoreName.trim().isEmpty()) {
			// A name the catalog does not know yields null, which is reported as an invalid
			// datastore and never returned.
			dataStore = geoserver.getCatalog().getDataStoreByName(dataStoreName);
			if (null == dataStore) {
				LOGGER.log(Level.SEVERE, "In-valid datastore :" + dataStoreName);
				throw new FeatureServiceException(IErrorCodes.IN_VALID_DATASTORE, IErrorCodes.IN_VALID_DATASTORE_MESSAGE);
			}

		} else {
			LOGGER.log(Level.SEVERE, "Data Store Name is Empty :" + dataStoreName);
			throw new FeatureServiceException(IErrorCodes.EMPTY_DATASTORE, IErrorCodes.EMPTY_DATASTORE_MESSAGE);
		}
		return dataStore;
	}

	/**
	 * 
	 * Read Featurestore(DataAccess) from Geoserver
	 * 
	 * @param dataStore
	 * @return
	 * @throws FeatureServiceException
	 */
	protected DataAccess<? extends FeatureType, ? extends Feature> getFeaturesStore(DataStoreInfo dataStore) throws FeatureServiceException {
		DataAccess<? extends FeatureType, ? extends Feature> store = null;
		try {
			// The null argument passes no progress listener; an IOException while opening the
			// underlying store becomes the invalid feature datastore error.
			store = dataStore.getDataStore(null);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			throw new FeatureServiceException(IErrorCodes.IN_VALID_FEATURE_DATASTORE, IErrorCodes.IN_VALID_FEATURE_DATASTORE_MESSAGE);
		}
		return store;
	}

	/**
	 * Get layer name based on the name of the Layer URI
	 * 
	 * @param layerName
	 * @param store
	 * @return
	 * @throws FeatureServiceException
	 */
	protected Name getLayerName(String layerName, DataAccess<? extends FeatureType, ? extends Feature> store) throws FeatureServiceException {
		Name layername = null;
		if (null != layerName && !layerName.trim().isEmpty()) {
			try {
				for (Name name : store.getNames()) {
					// Compares the caller's string with the full URI of each type name, not only
					// its local part; the first match wins.
					if (name.getURI().equals(layerName)) {
						layername = name;
						break;
					}
				}

				// Reached when no type in the store has that URI.
				if (null == layername) {
					LOGGER.log(Level.SEVERE, "In Valid layer name");
					throw new FeatureServiceException(IErrorCodes.IN_VALID_LAYERNAME, IErrorCodes.IN_VALID_LAYERNAME_MESSAGE);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				LOGGER.log(Level.SEVERE, ex.getMessage());
				// An IOException from listing the names keeps its own message but takes the
				// generic IO error code.
				throw new FeatureServiceException(IErrorCodes.IO_EXCEPTION_ID, ex.getMessage());
			}
		} else {
			LOGGER.log(Level.SEVERE, "Layer Name is Empty :" + layerName);
			throw new FeatureServiceException(IErrorCodes.EMPTY_LAYERNAME, IErrorCodes.EMPTY_LAYERNAME_MESSAGE);
		}
		return layername;
	}

}
