package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): a line's points and look.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);
    /**
     * The line starts 1 wide here, while MPAndroidChart's line data sets start at 2.5 dp.
     */
    private float lineWidth = 1f;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int highLightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean highlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The width is stored exactly as given, while MPAndroidChart clamps it to between 0 and 10 and
     * converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

    @Override
    public boolean isDrawCircles() {
        return drawCircles;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }
}
