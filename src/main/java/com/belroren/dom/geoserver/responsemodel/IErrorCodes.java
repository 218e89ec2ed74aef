/*
 * Numeric response codes and their message texts, shared by the feature service responses. The
 * codes run consecutively from 1 to 12, and most codes are paired by name with a _MESSAGE
 * constant.
 */
package com.belroren.dom.geoserver.responsemodel;

public interface IErrorCodes {

	/**
	 * IO_EXCEPTION_ID has no message constant; the update controller sends the exception's own
	 * message with it.
	 */
	int IO_EXCEPTION_ID = 1;
	int REST_EXCEPTION_ID = 2;

	int IN_VALID_DATASTORE = 3;
	int EMPTY_DATASTORE = 4;

	int IN_VALID_LAYER = 5;
	int EMPTY_LAYERNAME = 6;
	int IN_VALID_LAYERNAME = 7;
	int EMPTY_FEATURE_DATA = 8;
	int IN_VALID_FEATURE_DATASTORE = 9;
	int PARTIALLY_UPDATED = 10;
	int UPDATE_FAIL = 11;
	int NO_MATCHING_FEATURES = 12;

	String IN_VALID_LAYER_MESSAGE = "Invalid Layer Name";
	String REST_EXCEPTION_MESSAGE = "Internal Server Error";
	String IN_VALID_DATASTORE_MESSAGE = "In Valid datastore";
	String EMPTY_DATASTORE_MESSAGE = "Data Store Name cannot be Empty";
	String EMPTY_LAYERNAME_MESSAGE = "Layer Name cannot be Empty";
	String IN_VALID_LAYERNAME_MESSAGE = "In Valid layer name";
	String EMPTY_FEATURE_DATA_MESSAGE = "Feature data is empty";
	String IN_VALID_FEATURE_DATASTORE_MESSAGE = "Not able to read data store from FeatureData Store";
	String PARTIALLY_UPDATED_MESSAGE = "features are partially updated";
	String UPDATE_FAIL_MESSAGE = "Not able to Update";
	String NO_MATCHING_FEATURES_MESSAGE = "No matching features found";
}
