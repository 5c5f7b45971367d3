/*
 * Returns the device model name and the OS release string from android.os.Build.
 */
package com.study.heart.util;

import android.os.Build;

public class BuildInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
