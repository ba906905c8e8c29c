package com.fenrelia.qmsmxyj2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
