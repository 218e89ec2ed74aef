package org.opengis.util;

/**
 * Stand-in for GeoTools' ProgressListener: the plug-in only hands on null.
 */
public interface ProgressListener {
}
