/*
 * Converts dp and sp to pixels using the application's current display metrics.
 */
package com.study.heart.util;

import android.util.TypedValue;

import com.study.common.util.AppHolder;

public class DensityUtil {
    public static int dpToPx(int dp) {
        float density = AppHolder.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, which
        // gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float dpToPxPrecise(float dip){
        float density = AppHolder.get().getResources().getDisplayMetrics().density;
        return dip * density;
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppHolder.get().getResources().getDisplayMetrics());
    }
}
