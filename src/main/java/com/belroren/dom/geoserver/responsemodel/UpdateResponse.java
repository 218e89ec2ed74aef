/*
 * Response for update-or-save, holding one FeatureIDUpdated per processed feature in request
 * order.
 */
package com.belroren.dom.geoserver.responsemodel;

import java.util.ArrayList;
import java.util.List;

public class UpdateResponse extends ResponseJSON {

	private List<FeatureIDUpdated> featuresUpdates;

	/**
	 * Starting with an empty list lets an error-only response carry an empty list rather than
	 * null.
	 */
	public UpdateResponse() {
		setFeaturesUpdates(new ArrayList<FeatureIDUpdated>());
	}

	public List<FeatureIDUpdated> getFeaturesUpdates() {
		return featuresUpdates;
	}

	public void setFeaturesUpdates(List<FeatureIDUpdated> featuresUpdates) {
		this.featuresUpdates = featuresUpdates;
	}

	public void addFeaturesUpdate(FeatureIDUpdated updated) {
		featuresUpdates.add(updated);
	}
}
