package com.belroren.dom.geoserver.responsemodel;

/**
 * Id of a feature in an answer
 */
public class FeatureID {

	private String featureId;

	public FeatureID(String featureId) {
		this.featureId = featureId;
	}

	public String getFeatureId() {
		return featureId;
	}
}
