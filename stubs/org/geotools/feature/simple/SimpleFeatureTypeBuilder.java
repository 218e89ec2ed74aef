package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.Name;

/**
 * Stand-in for GeoTools' SimpleFeatureTypeBuilder: keeps the attributes'
 * names in order; their bindings are not checked.
 */
public class SimpleFeatureTypeBuilder {

	private Name name;

	private final List<AttributeDescriptor> descriptors = new ArrayList<>();

	public void setName(String name) {
		this.name = new Name(name);
	}

	public void add(String name, Class<?> binding) {
		descriptors.add(new AttributeDescriptor(new Name(name)));
	}

	public SimpleFeatureType buildFeatureType() {
		return new SimpleFeatureType(name, new ArrayList<>(descriptors));
	}
}
