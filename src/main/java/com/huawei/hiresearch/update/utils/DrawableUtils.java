/*
 * Builds rounded solid-color backgrounds whose fill follows the view's enabled and pressed state.
 * The public entry takes only the normal color and derives the pressed one with ColorUtils.darken.
 */
package com.huawei.hiresearch.update.utils;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {

    private static GradientDrawable createGradientDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }

    private static StateListDrawable createStateDrawable(int radius, int pressColor, int normalColor) {
        final GradientDrawable pressDrawable = createGradientDrawable(radius, pressColor);
        final GradientDrawable normalDrawable = createGradientDrawable(radius, normalColor);

        StateListDrawable stateListDrawable = new StateListDrawable();

        // StateListDrawable uses the first entry whose states all match, so the
        // enabled-and-pressed entry must be added before the enabled-only one or it would never be
        // chosen.
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed },
            pressDrawable);
        stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);

        // The empty state set matches every state, so this last entry is reached only when the
        // view is not enabled. Its radius of 10 and gray color are fixed and do not come from the
        // caller.
        final GradientDrawable disabledDrawable = createGradientDrawable(10, 0xFF888888);
        stateListDrawable.addState(new int[] {}, disabledDrawable);

        return stateListDrawable;
    }

    /**
     * e.g. normal color 0xFF3366FF gives the pressed color 0xFF2851CC, because each channel is
     * multiplied by 0.8 and truncated.
     */
    public static StateListDrawable createStateListDrawable(int radius, int normalColor) {
        return createStateDrawable(radius, ColorUtils.darken(normalColor), normalColor);
    }

}
