package org.geotools.data;

/**
 * Stand-in for GeoTools' DefaultTransaction: the in-memory store applies
 * each change at once, so there is nothing to commit, roll back or close.
 */
public class DefaultTransaction implements Transaction {

	public DefaultTransaction(String handle) {
	}

	public void commit() {
	}

	public void rollback() {
	}

	public void close() {
	}
}
