package com.example.fitness_mirror;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fitz.by.squatz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "squatz";
  public static final int VERSION_CODE = 151;
  public static final String VERSION_NAME = "3.1.1";
}
