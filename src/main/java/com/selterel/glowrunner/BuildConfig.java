package com.selterel.glowrunner;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
