/*
 * Declares only commit, rollback and close, fewer methods than GeoTools' Transaction.
 */
package org.geotools.data;

import java.io.IOException;

/**
 * Stand-in for GeoTools' Transaction.
 */
public interface Transaction {

	void commit() throws IOException;

	void rollback() throws IOException;

	void close() throws IOException;
}
