package com.pelsatra.superwhatsappstatus;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
