/*
 * Carries one calorie sample as an integer value and an integer unit code, both exposed through
 * IPointData. The class is tagged with KitDataSample id 40003, and the value and unit fields with
 * KitDataField ids 131 and 132. The distance, intensity and step classes use the same field layout
 * under other sample ids.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * 私有内部类，用于卡路里消耗数据类型检测结构
 */
@KitDataSample(id = 40003)
public class InnerCalorie extends InnerDeviceBasicData implements IPointData {
    /**
     * 值
     */
    @KitDataField(dataType = 1, id = 131)
    private int value;

    /**
     * 单位
     */
    @KitDataField(dataType = 1, id = 132)
    private int unit;

    public InnerCalorie() {
    }

    /**
     * Neither argument is checked or converted; value and unit are stored exactly as given.
     */
    public InnerCalorie(final int value, final int unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int getUnit() {
        return this.unit;
    }

    public void setUnit(final int unit) {
        this.unit = unit;
    }
}
