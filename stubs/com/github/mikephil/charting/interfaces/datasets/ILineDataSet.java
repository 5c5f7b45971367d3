package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): what a line chart draws of a data set.
 */
public interface ILineDataSet {

    List<Entry> getEntries();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    float getLineWidth();

    boolean isDrawFilled();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCircles();

    boolean isHighlightEnabled();

    int getHighLightColor();
}
