package com.huawei.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the Health app's logging facility (com.huawei.log, no public artifact): writes to
 * android.util.Log while enabled.
 */
public final class LogUtil {
    private static volatile boolean enabled = true;

    private LogUtil() {
    }

    public static void init() {
        enabled = true;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void info(String tag, Object... msg) {
        if (enabled) {
            Log.i(tag, join(msg));
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg, boolean isDebug) {
        if (enabled) {
            Log.println(isDebug ? Log.DEBUG : Log.INFO, tag, msg);
        }
    }

    /**
     * @param module module code, kept in front of the tag
     * @param level  android.util.Log priority less 2 (0 verbose .. 4 error)
     */
    public static void log(String module, int level, String tag, Object[] msg) {
        if (enabled) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ERROR, level + Log.VERBOSE)), module + "_" + tag, join(msg));
        }
    }

    private static String join(Object[] msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o instanceof Object[] ? Arrays.toString((Object[]) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
