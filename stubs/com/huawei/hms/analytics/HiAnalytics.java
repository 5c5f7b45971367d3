package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for HMS Analytics' entry point (no Maven Central artifact): one instance per process.
 */
public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
