package org.opengis.feature.type;

/**
 * Stand-in for GeoTools' Name: a plain name with no namespace, so its URI is
 * the name itself.
 */
public class Name {

	private final String localPart;

	public Name(String localPart) {
		this.localPart = localPart;
	}

	public String getLocalPart() {
		return localPart;
	}

	public String getURI() {
		return localPart;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Name && localPart.equals(((Name) other).localPart);
	}

	@Override
	public int hashCode() {
		return localPart.hashCode();
	}

	@Override
	public String toString() {
		return localPart;
	}
}
