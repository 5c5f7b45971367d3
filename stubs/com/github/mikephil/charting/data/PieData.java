package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by a registry): a pie's data set; setDrawValues says whether values are written on the slices.
 */
public class PieData {

    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public boolean isDrawValues() {
        return drawValues;
    }
}
