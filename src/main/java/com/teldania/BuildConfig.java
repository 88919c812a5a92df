package com.teldania;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "iconsumer";
  public static final int VERSION_CODE = 129;
  public static final String VERSION_NAME = "2.10.9.39";
  public static final boolean DEBUG_PUSH = false;
  public static final String APPLICATION_ID = "com.iconsumer.button";
  public static final String BUILD_TYPE = "release";
}
