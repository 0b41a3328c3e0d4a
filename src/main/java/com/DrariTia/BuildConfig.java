package com.DrariTia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
