package com.iflytek.ah_ceo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
