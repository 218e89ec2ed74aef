package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.Feature;
import org.opengis.feature.type.Name;
import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' SimpleFeature: an id and one value for each
 * attribute of its type.
 */
public class SimpleFeature implements Feature {

	private final String id;

	private final SimpleFeatureType type;

	private final Object[] values;

	public SimpleFeature(String id, SimpleFeatureType type, List<Object> values) {
		this.id = id;
		this.type = type;
		this.values = values.toArray();
	}

	@Override
	public FeatureId getIdentifier() {
		return () -> id;
	}

	public SimpleFeatureType getType() {
		return type;
	}

	/** The value of the attribute, or null where the type has no such attribute. */
	public Object getAttribute(String name) {
		int index = type.indexOf(name);
		return index < 0 ? null : values[index];
	}

	public Object getAttribute(Name name) {
		return getAttribute(name.getLocalPart());
	}

	public void setAttribute(String name, Object value) {
		int index = type.indexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException("Unknown attribute " + name + " in " + type.getTypeName());
		}
		values[index] = value;
	}

	public void setAttribute(Name name, Object value) {
		setAttribute(name.getLocalPart(), value);
	}
}
