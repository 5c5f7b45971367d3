package com.study.apnea.utils;

import android.graphics.Paint;

/**
 * Text metrics of a paint, for views that draw text in a box: the box is getTextHeight tall and
 * the baseline lies getTextBaseline below its top.
 */
public class PaintUtils {

    private PaintUtils() {
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float getTextBaseline(Paint paint) {
        return -paint.getFontMetrics().ascent;
    }
}
