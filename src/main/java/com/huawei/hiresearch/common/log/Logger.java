/*
 * Static wrapper over android.util.Log that tags, gates and formats log lines. Most level methods
 * first ask isTagLoggable, which passes on eng or userdebug builds; on other builds it passes only
 * after setDebugOpen(true) and only if Log.isLoggable agrees for the tag. The debug methods also
 * require the debug switch, while alwaysShowE skips every check. Each message is built by
 * createLogPrefix as "[module]fileName:text". Exception variants then append a stack dump through
 * printExceptionInfo, which applies its own WARN-level check.
 */
package com.huawei.hiresearch.common.log;

import android.os.Build;
import android.util.Log;

import java.text.MessageFormat;
import java.util.Locale;

public class Logger {

    private final static String TAG = "HiResearchSDK";

    /**
     * Gate for the d and alwaysShowD methods; while it is false they log nothing on any build
     * type.
     */
    private static boolean isDebugOpen = false;

    /**
     * Second operand of isTagLoggable on non-debug builds; only setDebugOpen changes it, and
     * always to the same value as isDebugOpen.
     */
    private static boolean isLogAnyTime = false;

    /**
     * Sets both switches together, so enabling debug output also lets the other levels through on
     * user builds, still subject to Log.isLoggable for the tag.
     */
    public static void setDebugOpen(boolean isDebugOpen) {
        Logger.isDebugOpen = isDebugOpen;
        Logger.isLogAnyTime = isDebugOpen;
    }

    /**
     * Needs both isDebugOpen and a loggable tag, so even on eng builds debug output stays off
     * until setDebugOpen(true).
     */
    public static void d(String module, String fileName, String paramFormat, String... params) {
        if (!isDebugOpen || !isTagLoggable(TAG, Log.DEBUG)) {
            return;
        }
        Log.d(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void d(String specifiedTag, String module, String fileName, String paramFormat, String... params) {
        if (!isDebugOpen || !isTagLoggable(specifiedTag, Log.DEBUG)) {
            return;
        }
        Log.d(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    /**
     * Skips the tag and build-type check but still requires isDebugOpen, so once debug is on it
     * prints on user builds regardless of Log.isLoggable.
     */
    public static void alwaysShowD(String module, String fileName, String paramFormat, String... params) {
        if (!isDebugOpen) {
            return;
        }
        Log.d(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void alwaysShowD(String specifiedTag, String module, String fileName, String paramFormat,
        String... params) {
        if (!isDebugOpen) {
            return;
        }
        Log.d(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void i(String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(TAG, Log.INFO)) {
            return;
        }
        Log.i(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void i(String module, String fileName, String paramFormat, Exception e, String... params) {
        if (!isTagLoggable(TAG, Log.INFO)) {
            return;
        }
        Log.i(TAG, createLogPrefix(module, fileName, paramFormat, params));
        printExceptionInfo(e);
    }

    public static void i(String specifiedTag, String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(specifiedTag, Log.INFO)) {
            return;
        }
        Log.i(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void w(String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(TAG, Log.WARN)) {
            return;
        }
        Log.w(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void w(String module, String fileName, String paramFormat, Exception e, String... params) {
        if (!isTagLoggable(TAG, Log.WARN)) {
            return;
        }
        Log.w(TAG, createLogPrefix(module, fileName, paramFormat, params));
        printExceptionInfo(e);
    }

    public static void w(String specifiedTag, String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(specifiedTag, Log.WARN)) {
            return;
        }
        Log.w(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void e(String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(TAG, Log.ERROR)) {
            return;
        }
        Log.e(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    /**
     * Non-varargs overload: a call with exactly one String after the format binds here instead of
     * the varargs version, with the same output.
     */
    public static void e(String module, String fileName, String paramFormat, String params) {
        if (!isTagLoggable(TAG, Log.ERROR)) {
            return;
        }
        Log.e(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void e(String module, String fileName, String paramFormat, Exception e, String... params) {
        if (!isTagLoggable(TAG, Log.ERROR)) {
            return;
        }
        Log.e(TAG, createLogPrefix(module, fileName, paramFormat, params));
        printExceptionInfo(e);
    }

    /**
     * Calls whose argument is statically typed as Exception pick the overload above, so this one
     * gets any other Throwable; the trace is written at DEBUG priority after the ERROR line, using
     * the platform formatter rather than printExceptionInfo.
     */
    public static void e(String module, String fileName, String paramFormat, Throwable tr, String... params) {
        if (!isTagLoggable(TAG, Log.ERROR)) {
            return;
        }
        Log.e(TAG, createLogPrefix(module, fileName, paramFormat, params));
        Log.d(TAG, Log.getStackTraceString(tr));
    }

    public static void e(String specifiedTag, String module, String fileName, String paramFormat, String... params) {
        if (!isTagLoggable(specifiedTag, Log.ERROR)) {
            return;
        }
        Log.e(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    /**
     * No gating at all: printed on every build, even with debug off.
     */
    public static void alwaysShowE(String module, String fileName, String paramFormat, String... params) {
        Log.e(TAG, createLogPrefix(module, fileName, paramFormat, params));
    }

    public static void alwaysShowE(String specifiedTag, String module, String fileName, String paramFormat,
        String... params) {
        Log.e(specifiedTag, createLogPrefix(module, fileName, paramFormat, params));
    }

    /**
     * Captures the caller's current stack by creating a Throwable here; unlike d, it does not
     * require isDebugOpen.
     */
    public static void printStackTraceInfo() {
        if (!isTagLoggable(TAG, Log.DEBUG)) {
            return;
        }
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
    }

    public static void printStackTraceInfo(String specifiedTag) {
        if (!isTagLoggable(specifiedTag, Log.DEBUG)) {
            return;
        }
        Log.d(specifiedTag, Log.getStackTraceString(new Throwable()));
    }

    public static void printExceptionInfo(Exception e) {
        // The message is the exception's toString plus one "at Class.method(File:line)" line per
        // frame, joined into a single WARN entry.
        if (isTagLoggable(TAG, Log.WARN) && e != null) {
            String excInfo = e.toString() + "\n";
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace == null) {
                Log.w(TAG, excInfo);
            }
            for (StackTraceElement element : stackTrace) {
                excInfo =
                    excInfo + "at " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName()
                        + ":" + element.getLineNumber() + ")" + "\n";
            }
            Log.w(TAG, excInfo);
        }
    }

    public static void printExceptionInfo(String specifiedTag, Exception e) {
        if (e == null) {
            return;
        }
        if (!isTagLoggable(specifiedTag, Log.WARN)) {
            return;
        }
        String excInfo = e.toString() + "\n";
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (stackTrace == null) {
            Log.w(specifiedTag, excInfo);
        }
        for (StackTraceElement element : stackTrace) {
            excInfo =
                excInfo + "at " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName()
                    + ":" + element.getLineNumber() + ")" + "\n";
        }
        Log.w(specifiedTag, excInfo);
    }

    /**
     * && binds tighter than ||, so this is true on eng or userdebug builds, else only when
     * isLogAnyTime is set and the platform reports the tag loggable at that level.
     */
    private static boolean isTagLoggable(String tag, int level) {
        // 隐藏日志的打印规则
        return isDebugMode() || isLogAnyTime && Log.isLoggable(tag, level);
    }

    private static boolean isDebugMode() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * Example: module "Net", fileName "Sync", format "got {0} of {1}" and params "3","5" give
     * "[Net]Sync:got 3 of 5".
     */
    private static String createLogPrefix(String module, String fileName, String paramFormat, String... params) {
        // 所有日志的打印格式
        StringBuffer sb = new StringBuffer();
        String paramCombined = paramFormat;
        // With no params the format is emitted verbatim, so braces and single quotes keep their
        // literal meaning; with params, MessageFormat rules apply and a single quote starts a
        // quoted section.
        if (params != null && params.length > 0) {
            try {
                MessageFormat formatter = new MessageFormat(paramFormat, Locale.US);
                paramCombined = formatter.format(params);
            } catch (IllegalArgumentException e) {
                // An invalid pattern, such as an unclosed brace, yields an empty string, so the
                // whole line, module and file included, is logged empty.
                return "";
            }
        }

        sb.append("[").append(module).append("]").append(fileName).append(":").append(paramCombined);

        return sb.toString();
    }
}
