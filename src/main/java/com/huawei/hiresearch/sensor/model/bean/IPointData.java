package com.huawei.hiresearch.sensor.model.bean;

/**
 * A single kit sample point: its value and unit.
 */
public interface IPointData {
    int getValue();

    int getUnit();
}
