package com.belroren.dom.geoserver.responsemodel;

/**
 * Response carrying one error text, fixed in the constructor and exposed read-only.
 */
public class ErrorResponse extends ResponseJSON {

	private String error;

	public ErrorResponse(String message) {
		this.error = message;
	}

	public String getError() {
		return error;
	}
}
