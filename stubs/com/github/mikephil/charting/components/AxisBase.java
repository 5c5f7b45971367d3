package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): an axis.
 */
public abstract class AxisBase extends ComponentBase {

    private Float minimum;
    private Float maximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private ValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public Float getMinimum() {
        return minimum;
    }

    public Float getMaximum() {
        return maximum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    /**
     * With no formatter set, whole values print with no decimals and others with one, whereas
     * MPAndroidChart's default axis formatter picks the decimal count from the axis range.
     */
    public String format(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format(java.util.Locale.ENGLISH, "%.1f", value);
    }
}
