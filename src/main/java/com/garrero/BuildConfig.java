package com.garrero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garrero.examplebakery";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Tomato";
  public static final int VERSION_CODE = 142;
  public static final String VERSION_NAME = "3.12.0";
}
