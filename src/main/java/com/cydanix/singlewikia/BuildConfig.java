package com.cydanix.singlewikia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cydanix.singlewikia.animanga";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 20426;
  public static final String VERSION_NAME = "2.9.8";
  // Fields from build type: release
  public static final boolean PREVIEW = false;
  public static final boolean RELEASE = true;
}
