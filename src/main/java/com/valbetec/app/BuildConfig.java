package com.valbetec.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.example.appservice";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 180343;
  public static final String VERSION_NAME = "18.3.43";
}
