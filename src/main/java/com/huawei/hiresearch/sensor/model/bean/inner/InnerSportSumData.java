/*
 * Holds a step, distance, calorie and intensity summary on top of the device, type and time-window
 * fields of InnerDeviceBasicData. It can be built from the four sport values or copied from any
 * InnerDeviceBasicData. Two instances are equal when their start and end times match, whatever
 * their sport values.
 */
package com.huawei.hiresearch.sensor.model.bean.inner;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.util.Objects;

/**
 * Sports summary data
 */
public class InnerSportSumData extends InnerDeviceBasicData {
    // Step
    private int steps;

    // Sports distance
    private int distance;

    // Sports calorie
    private int calories;

    // Exercise intensity
    private int intensity;

    public InnerSportSumData(int steps, int distance, int calories, int intensity) {
        super();
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }

    /**
     * Copies the type and both times, and builds a new InnerDeviceInfo from the source's unique
     * code, name and model, so the copy doesn't share the source's device info object. The four
     * sport values stay 0. A null source, or a source without device info, leaves those parts at
     * their defaults.
     */
    public InnerSportSumData(InnerDeviceBasicData basicData) {
        super();
        if (basicData != null) {
            setDataType(basicData.getDataType());
            setDataStartTime(basicData.getDataStartTime());
            setDataEndTime(basicData.getDataEndTime());
            InnerDeviceInfo deviceInfo = basicData.getDeviceInfo();
            if (deviceInfo != null) {
                InnerDeviceInfo newDeviceInfo = new InnerDeviceInfo(deviceInfo.getDeviceUniqueCode(),
                        deviceInfo.getDeviceName(), deviceInfo.getDeviceModel());
                setDeviceInfo(newDeviceInfo);
            }
        }
    }

    public InnerSportSumData() {
        super();
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSteps() {
        return steps;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getDistance() {
        return distance;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Uses only the time window, matching equals: two summaries from 1000 to 2000 with 500 and 800
     * steps are equal and hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDataStartTime(), getDataEndTime());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof InnerSportSumData)) {
            return false;
        }
        InnerSportSumData inner = (InnerSportSumData) obj;
        return Objects.equals(this.getDataStartTime(), inner.getDataStartTime())
                && Objects.equals(this.getDataEndTime(), inner.getDataEndTime());
    }
}
