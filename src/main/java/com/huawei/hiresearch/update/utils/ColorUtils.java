/*
 * Small color helpers that darken a packed ARGB int, classify a color as dark by weighted
 * brightness, and read a color resource through a Context.
 */
package com.huawei.hiresearch.update.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public final class ColorUtils {

    /**
     * Scales each RGB channel by 0.8, truncating, and keeps alpha as it is; e.g. a red channel of
     * 200 becomes 160.
     */
    public static int darken(int color) {
        return Color.argb(
            Color.alpha(color),
            (int) (Color.red(color) * 0.8f),
            (int) (Color.green(color) * 0.8f),
            (int) (Color.blue(color) * 0.8f)
        );
    }

    /**
     * Alpha is ignored, and the luma weights sum to 1, so darkness runs from 0 for white to 1 for
     * black; e.g. gray 128 gives about 0.498, which is not dark.
     */
    public static boolean isDark(@ColorInt int color) {
        final double darkness =
            1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    public static int getColor(final Context context, int resId) {
        return context.getResources().getColor(resId);
    }

}
