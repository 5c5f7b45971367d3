/*
 * The constructor does not set type, so it stays 0 until setType is called. values is stored as
 * the given array, not a copy.
 */
package com.study.heart.core.detect.ecg;

/**
 * 手表传感器上报的一组数据：type 0/1/2 为传感器类别，values 为该时刻的采样值
 */
public class SensorItem {
    private int type;
    private float[] values;
    private long timestamp;

    public SensorItem(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float[] getValues() {
        return values;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
