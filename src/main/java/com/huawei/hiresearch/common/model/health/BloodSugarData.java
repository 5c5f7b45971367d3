/*
 * Daily blood sugar record holding up to eight readings taken around meals, at bedtime and early
 * in the morning, plus a measurement time. convert turns it into a list of BloodGlucose metadata
 * records, one per reading greater than zero. Each record is built by a createBloodSugar overload,
 * which picks a meal or sleep relation from its enum argument. All entries share the record date
 * from getDate(), parsed as yyyyMMdd, and measureTime as their time frame. Their unique ids
 * combine the caller's code, that date and the enum name, and readings are labeled millimoles per
 * litre.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.BloodGlucose;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;
import com.huawei.hiresearch.common.utli.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarData extends BaseDeviceData implements IMetadataConvertExt {
    /**
     * 早餐前血糖
     */
    private float beforeBreakfast;
    /**
     * 早餐后血糖
     */
    private float afterBreakfast;
    /**
     * 午餐前血糖
     */
    private float beforeLunch;
    /**
     * 午餐后血糖
     */
    private float afterLunch;
    /**
     * 晚餐前血糖
     */
    private float beforeDinner;
    /**
     * 晚餐后血糖
     */
    private float afterDinner;
    /**
     * 睡前血糖
     */
    private float beforeSleep;
    /**
     * 晨起血糖
     */
    private float earlyMorning;

    /**
     * Passed to setTimeFrame of every converted entry; it is not used for the record time, which
     * comes from the date.
     */
    private long measureTime;

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    /**
     * Zero or negative readings count as not measured and produce no entry, so an all-zero record
     * converts to an empty list; entries follow the fixed field order below.
     */
    @Override
    public List<BloodGlucose> convert(String uniqueCode) {
        List<BloodGlucose> list = new ArrayList<>();
        if (getBeforeBreakfast() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getBeforeBreakfast(), TemporalRelationshipToMeal.BEFORE_BREAKFAST));
            // getDate() + "" turns the date into its decimal text, which is parsed with the
            // pattern yyyyMMdd, so the date is expected in that eight-digit form.
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            // Example: uniqueCode "D1" gives "D1" followed by the date digits and the enum's
            // string form, so each reading for one code and day gets its own id as long as the
            // enum strings differ.
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.BEFORE_BREAKFAST.toString());
            list.add(bloodSugar);
        }
        if (getAfterBreakfast() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getAfterBreakfast(), TemporalRelationshipToMeal.AFTER_BREAKFAST));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.AFTER_BREAKFAST.toString());
            list.add(bloodSugar);
        }
        if (getBeforeLunch() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getBeforeLunch(), TemporalRelationshipToMeal.BEFORE_LUNCH));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.BEFORE_LUNCH.toString());
            list.add(bloodSugar);
        }
        if (getAfterLunch() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getAfterLunch(), TemporalRelationshipToMeal.AFTER_LUNCH));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.AFTER_LUNCH.toString());
            list.add(bloodSugar);
        }
        if (getBeforeDinner() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getBeforeDinner(), TemporalRelationshipToMeal.BEFORE_DINNER));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.BEFORE_DINNER.toString());
            list.add(bloodSugar);
        }
        if (getAfterDinner() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getAfterDinner(), TemporalRelationshipToMeal.AFTER_DINNER));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToMeal.AFTER_DINNER.toString());
            list.add(bloodSugar);
        }
        // The last two readings use a sleep relation instead of a meal relation: bedtime maps to
        // BEFORE_SLEEP and the early-morning reading to BEFORE_DAWN.
        if (getBeforeSleep() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getBeforeSleep(), TemporalRelationshipToSleep.BEFORE_SLEEP));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToSleep.BEFORE_SLEEP.toString());
            list.add(bloodSugar);
        }
        if (getEarlyMorning() > 0) {
            BloodGlucose bloodSugar = new BloodGlucose();
            bloodSugar.setBloodGlucose(createBloodSugar(getEarlyMorning(), TemporalRelationshipToSleep.BEFORE_DAWN));
            bloodSugar.setRecordtime(TimeUtils.parseTime(getDate() + "", "yyyyMMdd"));
            bloodSugar.setUniqueid(uniqueCode + getDate() + TemporalRelationshipToSleep.BEFORE_DAWN.toString());
            list.add(bloodSugar);
        }
        return list;
    }

    /**
     * Sleep-relation variant; it matches the meal variant below except for the relation it sets on
     * the builder.
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose createBloodSugar(float numValue,
        TemporalRelationshipToSleep time) {
        // Float's text form switches to exponent notation below 0.001 or at 10,000,000 and above,
        // as in 5.0E-4. Such readings, and "Infinity", fail this check and give a null glucose
        // value rather than an exception.
        if (!isNumeric(numValue + "")) {
            return null;
        }
        // Going through the string keeps the decimal the float prints as, so 5.6f becomes 5.6,
        // whereas a direct widening would give 5.599999904632568.
        BloodGlucoseUnitValue value =
            new BloodGlucoseUnitValue(Double.parseDouble(numValue + ""), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder builder = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder(
            value).setTimeFrame(getMeasureTime())
            .setBloodSpecimenType(SpecimenSource.BREATH)
            .setTemporalRelationshipToSleep(time);
        return builder.build();
    }

    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose createBloodSugar(float numValue,
        TemporalRelationshipToMeal time) {
        if (!isNumeric(numValue + "")) {
            return null;
        }
        BloodGlucoseUnitValue value =
            new BloodGlucoseUnitValue(Double.parseDouble(numValue + ""), BloodGlucoseUnit.MILLIMOLES_PER_LITER);
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder builder = new com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodGlucose.Builder(
            value).setTimeFrame(getMeasureTime())
            .setBloodSpecimenType(SpecimenSource.BREATH)
            .setTemporalRelationshipToMeal(time);
        return builder.build();
    }

    /**
     * Scans from the last character to the first and accepts only digits and dots. A minus sign
     * would fail, but that never arises here because convert only passes positive readings.
     */
    private static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i)) && str.charAt(i) != '.') {
                return false;
            }
        }
        return true;
    }
}
