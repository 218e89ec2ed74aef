/*
 * Shared string constants: regular expressions for splitting filter text on commas or colons, the
 * attribute names geometry and fid, and other literal values.
 */
package com.belroren.dom.geoserver.constants;

public final class SaarFeatureConstants {

  public static final String ENCODING = "UTF-8";

  public static final String FEATURES = "features";

  public static final String NOFILTER = "NoFilter";

  public static final String UPDATE_FILTER = "updatefilter";

  /**
   * Matches a comma with any whitespace around it, so "a , b" splits into "a" and "b".
   */
  public static final String UPDATE_FILTER_SPLITTER = "\\s*,\\s*";

  public static final String FILTER_SPLITTER = "\\s*:\\s*";

  public static final String GEOMETRY = "geometry";

  public static final String DEFAULT_TRANSACTION = "UPDATE FEATURE SAVE";

  public static final String REPLACE_BRACES = "[{}]";

  public static final String REPLACE_BRACES_DBLQUOTES = "[{\"\"}]";

  public static final String EMPTY = "";

  public static final String FID = "fid";


}
