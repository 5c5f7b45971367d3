/*
 * Holds a single latest SpO2 reading as a value and unit pair on top of the base device data, and
 * exposes both through IPointData. Sample id 47204 marks this class apart from the max, min and
 * mean classes. Those classes use the same field ids 131 and 132 with dataType 1.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 最新血氧饱和度
 */
@KitDataSample(id = 47204)
public class InnerLastSpo2Data extends InnerDeviceBasicData implements IPointData {
    @KitDataField(dataType = 1, id = 131)
    private int value;
    @KitDataField(dataType = 1, id = 132)
    private int unit;

    /**
     * Leaves value and unit at 0 until the setters are called.
     */
    public InnerLastSpo2Data() {
    }

    /**
     * 最新血氧饱和度
     *
     * @param value 血氧值
     * @param unit Unit
     */
    public InnerLastSpo2Data(int value, int unit) {
        // Sets only the reading; the inherited timing and device info stay unset.
        this.value = value;
        this.unit = unit;
    }

    @Override
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
