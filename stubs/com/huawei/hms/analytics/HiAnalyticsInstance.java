package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for an HMS Analytics instance (no Maven Central artifact). There is no analytics
 * server: events are written to the log with the user they belong to.
 */
public class HiAnalyticsInstance {
    private boolean autoCollection;
    private String userId;

    HiAnalyticsInstance() {
    }

    public void setAutoCollectionEnabled(boolean enabled) {
        autoCollection = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void onEvent(String eventName, Bundle params) {
        Log.i("HiAnalytics", "event " + eventName + " user " + userId + " auto " + autoCollection + " " + params);
    }
}
