package com.belroren.dom.geoserver.responsemodel;

/**
 * Id of a feature and whether it was updated
 */
public class FeatureIDUpdated extends FeatureID {

	private boolean updated;

	public FeatureIDUpdated(String featureId, boolean updated) {
		super(featureId);
		this.updated = updated;
	}

	public boolean isUpdated() {
		return updated;
	}
}
