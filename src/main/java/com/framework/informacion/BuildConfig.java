package com.framework.informacion;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.framework.informacion";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // The system property server.url points the comment service elsewhere, e.g. at the stand-in on this machine.
  public static final String SERVER_URL = System.getProperty("server.url", "http://www.server.example/ws/");
}
