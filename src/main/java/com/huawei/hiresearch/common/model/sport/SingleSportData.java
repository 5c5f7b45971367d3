/*
 * Holds one workout's summary figures on top of the device start and end times from
 * BaseDeviceDurationData, and converts them into a one-element list of SingleWorkout metadata.
 * convert reads each figure through its getter and rescales several of them into the units the
 * metadata builders take. It uses the start time both as the record time and as the suffix of the
 * unique id. The integer activity type is translated by convertTypeName before it is handed to
 * PhysicalActivity.Builder.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceDurationData;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;
import com.huawei.hiresearch.common.model.metadata.sport.SingleWorkout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单次运动数据
 */
public class SingleSportData extends BaseDeviceDurationData implements IMetadataConvertExt {
    /**
     * Activity code read by convertTypeName; only 30005, 30006 and 30007 map to an ActivityType.
     */
    protected int type;

    /**
     * Passed to convert without scaling and labelled as meters.
     */
    protected int distance;

    /**
     * 卡路里消耗，单位cal
     */
    protected int calories;

    /**
     * 运动总时长
     */
    protected int totalTime;

    /**
     * 平均速度
     */
    protected double avgSpeed;

    /**
     * 平均配速
     */
    protected float avgPace;

    /**
     * 分钟平均步频，单位 steps/min
     */
    protected int avgStepRage;

    /**
     * 步幅
     */
    protected double stepDistance;

    /**
     * 运动步数，单位 step
     */
    protected int step;

    /**
     * 平均心率
     */
    protected int avgHeartRate;

    /**
     * 爬升，累计高度
     */
    protected float totalAltitude;

    /**
     * 累计下坡高度
     */
    protected float totalDescent;

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public int getStep() {
        return step;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    /**
     * Any value is accepted; codes other than the three handled by convertTypeName give a null
     * activity type on conversion.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    @Override
    public List<SingleWorkout> convert(String packageName) {
        List<SingleWorkout> workoutList = new ArrayList<>();
        SingleWorkout workout = new SingleWorkout();
        // The record time is the start time, the same value that opens the time frame and suffixes
        // the unique id.
        workout.setRecordtime(getStartTime());
        // Each field is scaled differently. avgSpeed is multiplied by 1000 and narrowed to float,
        // so 2.5 becomes 2500.0 m/s. totalAltitude is divided by 10.0, so 125 gives 12.5 m.
        // totalTime is divided by 1000.0, so 90000 gives 90.0 s. Calories keep their value with
        // the calorie unit, while distance, heart rate, steps and step rate pass through
        // unchanged.
        workout.setPhysicalActivity(new PhysicalActivity.Builder(convertTypeName(type))
            .setTimeFrame(getStartTime(), getEndTime())
            .setDistance(new LengthUnitValue<>(getDistance(), LengthUnit.METER))
            .setHeartRate(new HeartRateUnitValue<>(getAvgHeartRate()))
            .setSpeed(new SpeedUnitValue((float) (getAvgSpeed() * 1000), SpeedUnit.METER_PER_SECOND))
            .setCaloriesBurned(new KcalUnitValue((double) getCalories(), KcalUnit.CALORIE))
            .setClimbHeight(new LengthUnitValue<>(getTotalAltitude() / 10.0, LengthUnit.METER))
            .setStep(new StepUnitValue(getStep(), StepUnit.STEPS_OF_UNIT))
            .setWalkRate(new UnitValue<>(getAvgStepRage(), "steps/min"))
            .setDuration(new DurationUnitValue<>(getTotalTime() / 1000.0, DurationUnit.SECOND))
            .build());
        workout.setExternalid(getExternalId());
        // TextUtils.isEmpty is true for null or empty text, so without a package name the unique
        // id is left unset. Otherwise the id is the package name followed by the start time with
        // no separator.
        if (!TextUtils.isEmpty(packageName)) {
            workout.setUniqueid(packageName + getStartTime());
        }
        workoutList.add(workout);
        // The list always holds exactly one workout.
        return workoutList;
    }

    /**
     * Maps the raw type code to WALKING, RUNNING or CYCLING. Every other code, including 0 for an
     * unset type, returns null, and that null is what convert passes to PhysicalActivity.Builder.
     */
    private ActivityType convertTypeName(int type) {
        switch (type) {
            case 30005:
                return ActivityType.WALKING;
            case 30006:
                return ActivityType.RUNNING;
            case 30007:
                return ActivityType.CYCLING;
            default:
                return null;
        }
    }
}
