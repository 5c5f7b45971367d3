/*
 * Each call fetches the current display metrics from the Application held by AppHolder, so
 * AppHolder must be set before any conversion.
 */
package com.study.common.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversions with the Application's display metrics.
 */
public class DensityUtils {

    protected DensityUtils() {
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 px, which becomes 5.
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return AppHolder.get().getResources().getDisplayMetrics();
    }
}
