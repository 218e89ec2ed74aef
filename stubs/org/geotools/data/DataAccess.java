package org.geotools.data;

import java.io.IOException;
import java.util.List;

import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;

/**
 * Stand-in for GeoTools' DataAccess: a data store holding layers by name.
 */
public interface DataAccess<T extends FeatureType, F extends Feature> {

	List<Name> getNames() throws IOException;

	FeatureSource<T, F> getFeatureSource(Name typeName) throws IOException;
}
