package com.jalvavio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.jalvavio.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pod";
  public static final int VERSION_CODE = 159;
  public static final String VERSION_NAME = "3.687";
  public static final boolean viewPLLogo = true;
  public static final boolean SecureMode = false;
  public static final String MAPS_API_KEY = "YOUR_MAPS_API_KEY";
}
