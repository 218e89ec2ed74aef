package org.opengis.feature.type;

/**
 * Stand-in for GeoTools' AttributeDescriptor: the name of one attribute.
 */
public class AttributeDescriptor {

	private final Name name;

	public AttributeDescriptor(Name name) {
		this.name = name;
	}

	public Name getName() {
		return name;
	}

	public String getLocalName() {
		return name.getLocalPart();
	}
}
