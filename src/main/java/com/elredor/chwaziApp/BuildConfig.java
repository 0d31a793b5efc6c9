package com.elredor.chwaziApp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
