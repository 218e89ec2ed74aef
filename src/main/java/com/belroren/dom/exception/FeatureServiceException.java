/*
 * Checked exception that carries an integer error code with its message; the controllers copy both
 * into their JSON responses.
 */
package com.belroren.dom.exception;

public class FeatureServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public FeatureServiceException(int errorCode, String errMessage) {
		super(errMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
