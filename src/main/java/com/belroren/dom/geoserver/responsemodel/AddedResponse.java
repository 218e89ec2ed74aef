/*
 * Response listing the IDs of added features, alongside the code and message inherited from
 * ResponseJSON.
 */
package com.belroren.dom.geoserver.responsemodel;

import java.util.ArrayList;
import java.util.List;

public class AddedResponse extends ResponseJSON {

	private List<FeatureID> featuresAdded;

	public AddedResponse() {
		setFeaturesAdded(new ArrayList<FeatureID>());
	}

	public AddedResponse(List<FeatureID> featuresAdded) {
		setFeaturesAdded(featuresAdded);
	}

	public List<FeatureID> getFeaturesAdded() {
		return featuresAdded;
	}

	public void setFeaturesAdded(List<FeatureID> featuresAdded) {
		this.featuresAdded = featuresAdded;
	}

	/**
	 * Appends to whatever list is currently set; after the list-taking constructor, that is the
	 * caller's own list.
	 */
	public void addFeaturesAdded(FeatureID featureID) {
		featuresAdded.add(featureID);
	}

}
