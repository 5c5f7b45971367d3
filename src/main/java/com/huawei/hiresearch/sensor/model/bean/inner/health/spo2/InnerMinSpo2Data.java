/*
 * Holds a single minimum SpO2 reading as a value and unit pair on top of the base device data, and
 * exposes both through IPointData under sample id 47202.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 最小血氧饱和度
 *
 */
@KitDataSample(id = 47202)
public class InnerMinSpo2Data extends InnerDeviceBasicData implements IPointData {
    /**
     * With no setters in this class, value and unit can only be given through the two-argument
     * constructor.
     */
    @KitDataField(dataType = 1, id = 131)
    private int value;
    @KitDataField(dataType = 1, id = 132)
    private int unit;

    /**
     * An instance made this way keeps value and unit at 0 for its whole life.
     */
    public InnerMinSpo2Data() {
    }

    /**
     * 最小血氧饱和度
     *
     * @param value 最小血氧值
     * @param unit Unit
     */
    public InnerMinSpo2Data(int value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public int getUnit() {
        return unit;
    }
}
