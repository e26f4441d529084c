package com.valtelin.inaam;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
