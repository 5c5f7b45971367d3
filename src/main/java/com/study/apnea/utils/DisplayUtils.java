/*
 * Converts dp and sp to pixels and reads the screen width, all from the application's display
 * metrics via AppHolder.
 */
package com.study.apnea.utils;

import android.util.TypedValue;

import com.study.common.util.AppHolder;

public class DisplayUtils {
    public static int dpToPx(int dp) {
        float density = AppHolder.get().getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        // dpToPxFloat keeps the unrounded 27.5, while spToPx truncates instead.
        return (int) (dp * density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        float density = AppHolder.get().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                AppHolder.get().getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return AppHolder.get().getResources().getDisplayMetrics().widthPixels;
    }
}
