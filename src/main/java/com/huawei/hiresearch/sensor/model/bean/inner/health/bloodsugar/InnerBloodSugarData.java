/*
 * Holds one set of blood-sugar readings, one for each time of day, on top of the inherited timing
 * and device info. convert() copies them into a BloodSugarData. The annotations attach sample id
 * 10001 to the class and a field id and data type to each reading. As in the other records,
 * equality and hashing depend only on the start and end time.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar;

import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.util.Objects;

/**
 * 血糖数据模型
 *
 */
@KitDataSample(id = 10001)
public class InnerBloodSugarData extends InnerDeviceBasicData implements Convertible {
    /**
     * The field ids run from 2008 to 2015 in declaration order, and all eight use dataType 4. A
     * slot that is never set stays at 0.0f and is converted as 0.
     */
    @KitDataField(dataType = 4, id = 2008)
    private float beforeBreakfast;
    @KitDataField(dataType = 4, id = 2009)
    private float afterBreakfast;
    @KitDataField(dataType = 4, id = 2010)
    private float beforeLunch;
    @KitDataField(dataType = 4, id = 2011)
    private float afterLunch;
    @KitDataField(dataType = 4, id = 2012)
    private float beforeDinner;
    @KitDataField(dataType = 4, id = 2013)
    private float afterDinner;
    @KitDataField(dataType = 4, id = 2014)
    private float beforeSleep;
    @KitDataField(dataType = 4, id = 2015)
    private float earlyMorning;

    @Override
    public BloodSugarData convert() {
        BloodSugarData data = new BloodSugarData();
        // The start time is used twice: once reduced to a day-level date through DateUtil, and
        // once kept whole as the measure time.
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setMeasureTime(getDataStartTime());
        InnerDeviceInfo info = getDeviceInfo();
        // When there is no device info, the result's device code, name and model are not set.
        if (info != null) {
            data.setDeviceUniqueCode(info.getDeviceUniqueCode());
            data.setDeviceName(info.getDeviceName());
            data.setDeviceModel(info.getDeviceModel());
        }

        // Each slot is copied across as it stands, with no range check or unit change.
        data.setBeforeBreakfast(getBeforeBreakfast());
        data.setAfterBreakfast(getAfterBreakfast());

        data.setBeforeLunch(getBeforeLunch());
        data.setAfterLunch(getAfterLunch());

        data.setBeforeDinner(getBeforeDinner());
        data.setAfterDinner(getAfterDinner());

        data.setBeforeSleep(getBeforeSleep());
        data.setEarlyMorning(getEarlyMorning());
        return data;
    }

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    @Override
    public int hashCode() {
        // Built from the same two times that equals compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(getDataStartTime(), getDataEndTime());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == null || !(obj instanceof InnerBloodSugarData)) {
            return false;
        }
        InnerBloodSugarData other = (InnerBloodSugarData) obj;
        // The eight readings and the device info are ignored, so two records with the same start
        // and end time are equal even if their values differ.
        result = result && Objects.equals(getDataStartTime(), other.getDataStartTime());
        result = result && Objects.equals(getDataEndTime(), other.getDataEndTime());
        return result;
    }
}
