/*
 * Holds the attribute maps sent in a delete request and turns them into a single GeoTools filter.
 */
package com.belroren.dom.geoserver.requestmodel;

import static com.belroren.dom.geoserver.constants.SaarFeatureConstants.FID;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.util.logging.Logging;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;

public class FeatureDeleteRequest {

	private static final Logger LOGGER = Logging.getLogger(FeatureDeleteRequest.class);

	private List<Map<String, String>> objectIds;

	public List<Map<String, String>> getObjectIds() {
		return objectIds;
	}

	public void setObjectIds(List<Map<String, String>> objectIds) {
		this.objectIds = objectIds;
	}

	/**
	 * Each map becomes an AND of its entries, and the maps are ORed together. A key exactly equal
	 * to FID becomes an Id filter on the value, while other keys become case-sensitive equality
	 * tests against the string value. For example, [{FID: a}, {name: x, type: y}] gives Id(a) OR
	 * (name = x AND type = y). The built filter is logged at INFO before it is returned.
	 */
	public Filter getFilter() {
		Filter filter = null;
		FilterFactory2 ff = CommonFactoryFinder.getFilterFactory2();
		List<Filter> mainFilters = new ArrayList<>();
		for (Map<String, String> eachFeatureAttributes : objectIds) {
			Set<String> keySet = eachFeatureAttributes.keySet();
			List<Filter> filters = new ArrayList<>();
			for (String eachKey : keySet) {
				String value = eachFeatureAttributes.get(eachKey);
				if (FID.equals(eachKey)) {
					LOGGER.log(Level.INFO, "Trying to delete based on FID");
					filters.add(ff.id(ff.featureId(value)));
				} else {
					filters.add(ff.equal(ff.property(eachKey), ff.literal(value),true));
				}
			}
			mainFilters.add(ff.and(filters));
		}
		filter = ff.or(mainFilters);
		
		LOGGER.log(Level.INFO, "Delete query : " + filter);
		return filter;
	}

}
