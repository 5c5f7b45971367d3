package com.study.heart.ui.view;

import com.github.mikephil.charting.c.e;

import java.text.DecimalFormat;

/**
 * 标签显示（以秒为单位）
 */
public class SecondsFormatter extends e {
    private final DecimalFormat format;

    public SecondsFormatter() {
        // The last group sets a grouping size of 2, so 12345 prints as 1,23,45s.
        format = new DecimalFormat("###,###,###,##");
    }

    @Override
    public String a(float value) {
        // DecimalFormat is not thread-safe.
        synchronized (format) {
            // 以秒为单位
            return format.format(value) + "s";
        }
    }
}
