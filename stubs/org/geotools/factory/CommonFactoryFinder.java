package org.geotools.factory;

import java.util.Arrays;
import java.util.List;

import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.FilterFactory2;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.identity.FeatureId;

/**
 * Stand-in for GeoTools' CommonFactoryFinder: one filter factory whose
 * filters evaluate against SimpleFeatures.
 */
public final class CommonFactoryFinder {

	private static final FilterFactory2 FILTER_FACTORY = new FilterFactory2() {

		public Expression property(String name) {
			return object -> ((SimpleFeature) object).getAttribute(name);
		}

		public Expression literal(Object value) {
			return object -> value;
		}

		/** Compares the two values as text. */
		public Filter equal(Expression expr1, Expression expr2, boolean matchCase) {
			// Comparing text forms makes Integer 2 and Double 2.0 unequal here ("2" vs "2.0"),
			// while GeoTools' equality filter compares numbers by value and matches them.
			return object -> {
				String value1 = String.valueOf(expr1.evaluate(object));
				String value2 = String.valueOf(expr2.evaluate(object));
				return matchCase ? value1.equals(value2) : value1.equalsIgnoreCase(value2);
			};
		}

		public Filter and(List<Filter> filters) {
			return object -> filters.stream().allMatch(filter -> filter.evaluate(object));
		}

		public Filter or(List<Filter> filters) {
			return object -> filters.stream().anyMatch(filter -> filter.evaluate(object));
		}

		public FeatureId featureId(String id) {
			return () -> id;
		}

		public Filter id(FeatureId... fids) {
			return object -> Arrays.stream(fids)
					.anyMatch(fid -> fid.getID().equals(((Feature) object).getIdentifier().getID()));
		}
	};

	private CommonFactoryFinder() {
	}

	public static FilterFactory getFilterFactory() {
		return FILTER_FACTORY;
	}

	public static FilterFactory2 getFilterFactory2() {
		return FILTER_FACTORY;
	}
}
