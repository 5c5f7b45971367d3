package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): formats a value for an axis label.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
