package org.geotools.util.logging;

import java.util.logging.Logger;

/**
 * Stand-in for GeoTools' Logging: hands out java.util.logging loggers.
 */
public final class Logging {

	private Logging() {
	}

	public static Logger getLogger(Class<?> classe) {
		return Logger.getLogger(classe.getName());
	}
}
