/*
 * Response collecting the IDs of deleted features; it starts with an empty list so
 * addFeaturesDeleted can append at once, and setFeaturesDeleted replaces the list outright.
 */
package com.belroren.dom.geoserver.responsemodel;

import java.util.ArrayList;
import java.util.List;

public class DeleteResponse extends ResponseJSON {

	private List<FeatureID> featuresDeleted;

	public DeleteResponse() {
		setFeaturesDeleted(new ArrayList<>());
	}

	public List<FeatureID> getFeaturesDeleted() {
		return featuresDeleted;
	}

	public void setFeaturesDeleted(List<FeatureID> featuresDeleted) {
		this.featuresDeleted = featuresDeleted;
	}

	public void addFeaturesDeleted(FeatureID featureId) {
		featuresDeleted.add(featureId);
	}

}
