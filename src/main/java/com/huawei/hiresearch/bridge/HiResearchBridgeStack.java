/*
 * Holds a process-wide stack implementation set by init, and turns on debug logging when the app
 * is built debuggable.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.hiresearch.common.log.Logger;

public abstract class HiResearchBridgeStack {
    protected static HiResearchBridgeStack instance;

    public static synchronized HiResearchBridgeStack getInstance() {
        if (instance == null) {
            // Throws until init has been given a non-null implementation.
            throw new RuntimeException("HiResearchBridgeStack instance is null. Make sure to init a concrete implementation of HiResearchBridgeStack in Application.onCreate()");
        }
        return instance;
    }

    public static boolean isApkInDebug(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is set for debuggable builds, and any exception while reading it
            // counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void init(Context context, HiResearchBridgeStack hiResearchBridgeStack) {
        // init replaces any earlier instance and accepts null, after which getInstance throws
        // again.
        instance = hiResearchBridgeStack;

        if (isApkInDebug(context)) {
            Logger.setDebugOpen(true);
        }
    }
}
