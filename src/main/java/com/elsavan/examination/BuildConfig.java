package com.elsavan.examination;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.iflytek.examination.helper";
  public static final String BUILD_TYPE = "release";
  public static final String GATE_WAY = "prod";
  public static final boolean LOG_OPEN = Boolean.parseBoolean("true");
  public static final boolean USE_CANARY = Boolean.parseBoolean("false");
  public static final int VERSION_CODE = 1340;
  public static final String VERSION_NAME = "1.3.0.1340";
}
