/*
 * Sets an activity's window status bar to a color resource, resolved through ContextCompat.
 */
package com.study.heart.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
