/*
 * Formats chart values with the shared DecimalFormat pattern and appends "s"; calls synchronize on
 * that instance because DecimalFormat is not thread-safe.
 */
package com.study.heart.ui.view;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 标签显示（以秒为单位）
 */
public class SecondsFormatter extends ValueFormatter {
    private final DecimalFormat format;

    public SecondsFormatter() {
        format = new DecimalFormat("###,###,###,##");
    }

    @Override
    public String getFormattedValue(float value) {
        synchronized (format) {
            // 以秒为单位
            return format.format(value) + "s";
        }
    }
}
