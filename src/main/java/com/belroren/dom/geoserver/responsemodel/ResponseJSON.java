/*
 * Holds a numeric response code and a message for JSON answers through plain getters and setters;
 * until they are set, the code is 0 and the message is null.
 */
package com.belroren.dom.geoserver.responsemodel;

/**
 * Base of the JSON answers of the feature services
 */
public abstract class ResponseJSON {

	private int responseCode;

	private String responseMessage;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
