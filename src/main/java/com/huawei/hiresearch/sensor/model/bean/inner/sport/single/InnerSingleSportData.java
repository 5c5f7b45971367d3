/*
 * Holds the totals of one workout from a device record and turns them into a SingleSportData
 * through convert. Every field except type carries a KitDataField key and a dataType. Type has
 * neither, so it is set only through the one-argument constructor or setType. convert reads the
 * start time, end time and device info inherited from InnerDeviceBasicData, derives the date from
 * the start time, and copies every sport field through its getter. It reads whatever the fields
 * hold at that moment, so they must be filled before convert is called.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

/**
 * 内部类，用于将运动数据转换为单次运动数据
 */
public class InnerSingleSportData extends InnerDeviceBasicData implements Convertible {
    /**
     * 运动类型
     */
    protected int type;

    /**
     * 卡路里
     */
    @KitDataField(key = "total_calories", dataType = 1)
    protected int calories;

    /**
     * 总距离
     */
    @KitDataField(key = "total_distance", dataType = 1)
    protected int distance;

    /**
     * 总运动时间
     */
    @KitDataField(key = "total_time", dataType = 1)
    protected int totalTime;

    /**
     * 平均速度
     */
    @KitDataField(key = "average_speed", dataType = 3)
    protected double avgSpeed;

    /**
     * 平均配速
     */
    @KitDataField(key = "average_pace", dataType = 4)
    protected float avgPace;

    /**
     * 平均步频
     */
    @KitDataField(key = "average_step_rate", dataType = 1)
    protected int avgStepRage;

    /**
     * 步幅
     */
    @KitDataField(key = "step_distance", dataType = 3)
    protected double stepDistance;

    /**
     * 步数
     */
    @KitDataField(key = "step", dataType = 1)
    protected int step;

    /**
     * 平均心率
     */
    @KitDataField(key = "average_heart_rate", dataType = 1)
    protected int avgHeartRate;

    /**
     * 海拔上升高度
     */
    @KitDataField(key = "total_altitude", dataType = 4)
    protected float totalAltitude;

    /**
     * 海拔下降高度
     */
    @KitDataField(key = "total_descent", dataType = 4)
    protected float totalDescent;

    /**
     * Leaves every field at its Java default, type included, so an object built this way and never
     * given a type converts with type 0.
     */
    public InnerSingleSportData() {
    }

    /**
     * Sets the sport type up front, because type, unlike the other fields, has no KitDataField
     * key.
     */
    public InnerSingleSportData(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(final int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setTotalTime(final int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setAvgSpeed(final double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgPace(final float avgPace) {
        this.avgPace = avgPace;
    }

    public float getAvgPace() {
        return avgPace;
    }

    /**
     * Keeps the avgStepRage spelling, which is the same name convert passes to
     * SingleSportData.setAvgStepRage.
     */
    public void setAvgStepRage(final int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public void setStepDistance(final double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setDistance(final int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }


    /**
     * Besides the one-argument constructor, this is the only way to give type a value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    @Override
    public SingleSportData convert() {
        // Builds a fresh SingleSportData on each call, so two calls return separate objects, each
        // a snapshot of the fields at call time.
        final SingleSportData singleSportData = new SingleSportData();
        // The date comes from the start time alone; the end time plays no part in it.
        singleSportData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        singleSportData.setStartTime(getDataStartTime());
        singleSportData.setEndTime(getDataEndTime());
        // Device info may be null; the three device fields of the result are then never set and
        // keep whatever SingleSportData starts with.
        final InnerDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            singleSportData.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            singleSportData.setDeviceName(deviceInfo.getDeviceName());
            singleSportData.setDeviceModel(deviceInfo.getDeviceModel());
        }
        // Each sport field is copied one to one with no unit change or rounding; for example,
        // distance 5000 here becomes distance 5000 in the result.
        singleSportData.setType(getType());
        singleSportData.setDistance(getDistance());
        singleSportData.setCalories(getCalories());
        singleSportData.setTotalTime(getTotalTime());
        singleSportData.setAvgSpeed(getAvgSpeed());
        singleSportData.setAvgPace(getAvgPace());
        singleSportData.setAvgStepRage(getAvgStepRage());
        singleSportData.setStepDistance(getStepDistance());
        singleSportData.setStep(getStep());
        singleSportData.setAvgHeartRate(getAvgHeartRate());
        // Ascent and descent are copied as two separate floats; neither is netted against the
        // other.
        singleSportData.setTotalAltitude(getTotalAltitude());
        singleSportData.setTotalDescent(getTotalDescent());
        return singleSportData;
    }
}
