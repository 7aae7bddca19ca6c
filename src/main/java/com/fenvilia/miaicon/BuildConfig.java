package com.fenvilia.miaicon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
