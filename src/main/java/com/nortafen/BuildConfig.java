package com.nortafen;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
