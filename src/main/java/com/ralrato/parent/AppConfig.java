/*
 * Fixed build constants: application ID, build type, flavor suffix, version code and name, and the
 * debug flag, which is off.
 */
package com.ralrato.parent;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.ralrato.parent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_SUFFIX = "";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.3";


  public static final boolean DEBUG = false;

}
