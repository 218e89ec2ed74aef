/*
 * Holds attribute names only, with no bindings and no default geometry descriptor, unlike
 * GeoTools' type.
 */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.FeatureType;
import org.opengis.feature.type.Name;

/**
 * Stand-in for GeoTools' SimpleFeatureType: a named, ordered list of
 * attributes.
 */
public class SimpleFeatureType implements FeatureType {

	private final Name name;

	private final List<AttributeDescriptor> descriptors;

	public SimpleFeatureType(Name name, List<AttributeDescriptor> descriptors) {
		this.name = name;
		this.descriptors = descriptors;
	}

	public Name getName() {
		return name;
	}

	public String getTypeName() {
		return name.getLocalPart();
	}

	public int getAttributeCount() {
		return descriptors.size();
	}

	public AttributeDescriptor getDescriptor(int index) {
		return descriptors.get(index);
	}

	public AttributeDescriptor getDescriptor(String name) {
		int index = indexOf(name);
		return index < 0 ? null : descriptors.get(index);
	}

	public int indexOf(String name) {
		for (int i = 0; i < descriptors.size(); i++) {
			if (descriptors.get(i).getLocalName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
