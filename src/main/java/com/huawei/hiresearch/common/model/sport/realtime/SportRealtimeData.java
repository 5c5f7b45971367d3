/*
 * Holds one real-time workout sample and turns it into a workout process record. The constructors
 * and setters fill the sample fields. convert then reads distance, duration, heart rate, speed,
 * step rate, climb and calories, together with the timestamp and external id inherited from
 * RealTimeBase. It packs them into a single PhysicalActivity inside one
 * SingleWorkoutProcessDetail. Sport state, pace, altitude, total steps and total descent are kept
 * and printed by toString, but convert does not write them.
 */
package com.huawei.hiresearch.common.model.sport.realtime;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;
import com.huawei.hiresearch.common.model.metadata.sport.SingleWorkoutProcessDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时运动数据.
 *
 */
public class SportRealtimeData extends RealTimeBase implements IMetadataConvertExt {


    /**
     * Unit label passed with stepRate when convert builds the walk rate value.
     */
    private static final String STR_MIN = "步/分";

    /**
     * 运动状态.
     */
    private int sportState;

    /**
     * 总距离（m）.
     */
    private int distance;

    /**
     * 总时间.
     */
    private int duration;

    /**
     * 心率数据.
     */
    private int heartRate;

    /**
     * 瞬时速度（m/s）.
     */
    private int speed;

    /**
     * 卡路里.
     */
    private int calorie;

    /**
     * 配速.
     */
    private int pace;

    /**
     * 高度.
     */
    private double altitude;

    private int totalSteps;

    /**
     * Read by convert as the walk rate, labelled with STR_MIN.
     */
    private int stepRate;

    /**
     * 总爬升.
     */
    private int totalCreep;

    /**
     * 总下降高度.
     */
    private float totalDescent;

    public SportRealtimeData() {
    }

    /**
     * Fields not listed here keep their default of zero.
     */
    public SportRealtimeData(int sportState, int distance, int duration, int heartRate, int speed) {
        this.sportState = sportState;
        this.distance = distance;
        this.duration = duration;
        this.heartRate = heartRate;
        this.speed = speed;
    }

    public int getSportState() {
        return sportState;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    /**
     * Returns the int speed widened to float, which convert hands to SpeedUnitValue as metres per
     * second.
     */
    public float getSpeed() {
        return speed;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getStepRate() {
        return stepRate;
    }

    public void setStepRate(int stepRate) {
        this.stepRate = stepRate;
    }

    public int getTotalCreep() {
        return totalCreep;
    }

    public void setTotalCreep(int totalCreep) {
        this.totalCreep = totalCreep;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    @Override
    public List<SingleWorkoutProcessDetail> convert(String userId) {
        // The list always holds exactly one detail record built from this sample.
        List<SingleWorkoutProcessDetail> result = new ArrayList<>();
        SingleWorkoutProcessDetail processDetail = new SingleWorkoutProcessDetail();
        PhysicalActivity.Builder physicalActivity = new PhysicalActivity.Builder(null);
        physicalActivity.setDistance(new LengthUnitValue<>(getDistance(), LengthUnit.METER));

        // The end of the time frame is the inherited timestamp plus duration added as is, so both
        // must be in the same unit; a timestamp of 1000 and a duration of 60 give a frame from
        // 1000 to 1060.
        physicalActivity.setTimeFrame(getTimeStamp(), getTimeStamp() + this.duration);

        // Heart rate goes in as a HeartRateUnitValue with no unit argument.
        physicalActivity.setHeartRate(new HeartRateUnitValue<>(getHeartRate()));

        physicalActivity.setSpeed(new SpeedUnitValue(getSpeed(), SpeedUnit.METER_PER_SECOND));
        physicalActivity.setWalkRate(new UnitValue<>(this.stepRate, STR_MIN));
        // Total climb is reported in metres as the climb height.
        physicalActivity.setClimbHeight(new LengthUnitValue<>(this.totalCreep, LengthUnit.METER));
        // The int calorie count is widened to double and tagged as KcalUnit.CALORIE, with no
        // conversion between units.
        physicalActivity.setCaloriesBurned(new KcalUnitValue((double) this.calorie, KcalUnit.CALORIE));
        processDetail.setPhysicalActivity(physicalActivity.build());
        // Record time is the sample's timestamp, the same value used as the start of the time
        // frame.
        processDetail.setRecordtime(getTimeStamp());
        processDetail.setExternalid(getExternalId());
        // A null or empty userId leaves the unique id unset; otherwise it is userId directly
        // followed by the timestamp digits, so user "u1" at timestamp 1000 gives "u11000".
        if (!TextUtils.isEmpty(userId)) {
            processDetail.setUniqueid(userId + getTimeStamp());
        }

        result.add(processDetail);
        return result;
    }

    @Override
    public String toString() {
        return "SportRealtimeData{"
                + "sportState=" + sportState
                + ", distance=" + distance
                + ", duration=" + duration
                + ", heartRate=" + heartRate
                + ", speed=" + speed
                + ", calorie=" + calorie
                + ", pace=" + pace
                + ", altitude=" + altitude
                + ", totalSteps=" + totalSteps
                + ", stepRate=" + stepRate
                + ", totalCreep=" + totalCreep
                + ", totalDescent=" + totalDescent
                + '}';
    }
}
