package com.pelvalix.unlock.yudi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
