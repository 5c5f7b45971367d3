/*
 * Measures text drawn with a given Paint.
 */
package com.study.heart.util;

import android.graphics.Paint;

/**
 * 画笔文字的尺寸
 */
public class FontMetricsUtils {

    /**
     * 一行文字的高度（ascent 到 descent）
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this adds the parts above and below the baseline.
        return fm.descent - fm.ascent;
    }

    /**
     * 从一行文字的顶部到基线的距离，drawText 的 y 取 行顶 + 该值
     */
    public static float getBaselineOffset(Paint paint) {
        // Negating the negative ascent gives a positive offset.
        return -paint.getFontMetrics().ascent;
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }
}
