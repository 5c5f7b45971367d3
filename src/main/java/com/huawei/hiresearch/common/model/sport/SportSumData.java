/*
 * Holds a day's step, distance, calorie and intensity totals, keyed by an integer date from
 * BaseData, and converts them into a one-element list of DailyWorkout metadata. The date integer
 * is read as yyyyMMdd digits for the record time and is appended to the package name for the
 * unique id.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;
import com.huawei.hiresearch.common.model.metadata.sport.DailyWorkout;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动汇总数据
 */
public class SportSumData extends BaseData implements IMetadataConvertExt {
    /**
     * 运动步数
     */
    private int steps;

    /**
     * 单位m
     */
    private int distance;

    /**
     * 单位 cal
     */
    private int calories;

    /**
     * 运动强度
     */
    private int intensity;

    public SportSumData() {
    }

    /**
     * sport sum data
     *
     * @param date date
     * @param steps steps
     * @param distance distance
     * @param calories calories
     * @param intensity intensity
     */
    public SportSumData(int date, int steps, int distance, int calories, int intensity) {
        // The date is stored by BaseData and later parsed with the yyyyMMdd pattern, so it needs
        // to be an eight-digit value in that layout.
        super(date);
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    @Override
    public List<DailyWorkout> convert(String packageName) {
        List<DailyWorkout> workoutList = new ArrayList<>();
        // PhysicalActivity.Builder gets null, so no activity type is set. Calories are divided by
        // 1000 and rounded to whole kilocalories: 2499 gives 2.499 and becomes 2.0, while 2500
        // gives 2.5 and becomes 3.0. Distance is taken as meters, and steps pass through
        // unchanged.
        DailyWorkout workout = new DailyWorkout(new PhysicalActivity.Builder(null)
                .setCaloriesBurned(new KcalUnitValue(Math.round(getCalories() / 1000f) * 1.0, KcalUnit.KILOCALORIE))
                .setDistance(new LengthUnitValue<>(distance * 1.0, LengthUnit.METER))
                .setStep(new StepUnitValue(getSteps(), StepUnit.STEPS_OF_UNIT))
                .build());
        // The date integer is turned into its decimal string before it is parsed with the yyyyMMdd
        // pattern.
        workout.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
        workout.setExternalid(getExternalId());
        // With a null or empty package name the unique id stays unset; otherwise it is the package
        // name directly followed by the date digits.
        if (!TextUtils.isEmpty(packageName)) {
            workout.setUniqueid(packageName + getDate());
        }
        workoutList.add(workout);
        return workoutList;
    }
}
