package org.geoserver.catalog;

import java.io.IOException;

import org.geotools.data.DataAccess;
import org.opengis.feature.Feature;
import org.opengis.feature.type.FeatureType;
import org.opengis.util.ProgressListener;

/**
 * Stand-in for GeoServer's DataStoreInfo: opens the store it describes.
 */
public interface DataStoreInfo {

	DataAccess<? extends FeatureType, ? extends Feature> getDataStore(ProgressListener listener) throws IOException;
}
