package com.study.apnea.model.bean.chart;

/**
 * Indexes of the highest and the lowest value of a chart series.
 */
public class ChartValueIndexItem {

    private int maxIndex;
    private int minIndex;

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public int getMinIndex() {
        return minIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }
}
