/*
 * Static logging facade over android.util.Log: each v, d, i, w and e pair forwards, with or
 * without a Throwable, to one private log method that filters by the stored level and appends the
 * stack trace when one is given.
 */
package com.parse;

import android.annotation.SuppressLint;
import android.util.Log;

public class PLog {
    /**
     * Private and never assigned here, so it stays Integer.MAX_VALUE, above every Log priority
     * constant; as a result the level check in log rejects every call.
     */
    private static int logLevel = Integer.MAX_VALUE;

    public static int getLogLevel() {
        return logLevel;
    }

    @SuppressLint({"WrongConstant"})
    private static void log(int level, String tag, String msg, Throwable t) {
        if (level >= logLevel) {
            if (t == null) {
                Log.println(logLevel, tag, msg);
            } else {
                // Log.getStackTraceString renders the throwable on the lines that follow the
                // message.
                Log.println(logLevel, tag, msg + "\n" + Log.getStackTraceString(t));
            }
        }
    }

    public static void v(String tag, String msg, Throwable t) {
        log(Log.VERBOSE, tag, msg, t);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        log(Log.DEBUG, tag, msg, t);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        log(Log.INFO, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        log(Log.WARN, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        log(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }
}
