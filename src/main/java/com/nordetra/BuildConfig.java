package com.nordetra;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tachanfil.periodicosvenezolanos";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "periodicosVenezolanos";
  public static final int VERSION_CODE = 505;
  public static final String VERSION_NAME = "5.0.5";
  public static final String BREAKING_NEWS_API_URL = "http://breakingnews.news-service.example/api/";
  public static final String MARQUEE_VERSION = "500";
  public static final String NEWSPAPER_API_TARGET = "diarios-ven";
  public static final int NEWS_VERSION = 1;
  public static final String SHELVES_MODEL_VERSION = "322";
  public static final String NEWSPAPER_MODEL_VERSION = "322";
  public static final String COVERS_VERSION = "500";
  public static final String NEWSPAPER_TERMS_AND_CONDITIONS_URL = "https://terms.news-service.example";
  public static final String COVERS_API_URL = "http://covers.news-service.example";
  public static final String NEWSPAPER_API_URL = "http://newspapers.example/dinamic";
  public static final String NEWSPAPER_API_VERSION = "V3";
  public static final String NEWSPAPER_API_SECURE_URL = "https://newspapers.example/dinamic";
  public static final String COUNTRY_SUFIX = "VEN";
  public static final Boolean EMULATOR_VERSION = false;
}
