/*
 * Request body for the update-or-save endpoint; Jackson binds the JSON property named by FEATURES
 * through the constructor. A missing property leaves the list null, which the controller answers
 * with EMPTY_FEATURE_DATA.
 */
package com.belroren.dom.geoserver.requestmodel;

import com.belroren.dom.geoserver.constants.SaarFeatureConstants;
import com.belroren.dom.geoserver.saarfeature.SaarSimpleFeature;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FeatureAddUpdateRequest {

	private List<SaarSimpleFeature> listOfFeatures;

	public FeatureAddUpdateRequest(@JsonProperty(SaarFeatureConstants.FEATURES) List<SaarSimpleFeature> listOfFeatures) {
		setListOfFeatures(listOfFeatures);
	}

	public List<SaarSimpleFeature> getListOfFeatures() {
		return listOfFeatures;
	}

	public void setListOfFeatures(List<SaarSimpleFeature> listOfFeatures) {
		this.listOfFeatures = listOfFeatures;
	}
}
