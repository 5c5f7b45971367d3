/*
 * Holds one body-composition measurement from a device and turns it into a single BodyComposition
 * metadata record. The setters fill the fields. convert reads them back through the getters and
 * rounds most of them to a fixed number of decimals with getValueByDecimal. It wraps mass values
 * in kilogram units and puts the visceral fat level into a separate FatDetail. The record's unique
 * id is the caller's prefix followed by the timestamp, so two measurements with the same prefix
 * and timestamp get the same id.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.BodyComposition;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyCompositionIndex;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.FatDetail;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValueFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BasalMetabolicRateUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.OxygenSaturationUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 身体成分数据源
 *
 */
public class BodyCompositionData extends BaseDeviceData implements IMetadataConvertExt {
    /**
     * 时间戳
     */
    private long timeStamp;

    /**
     * 水分、单位kg
     */
    private double moisture;

    /**
     * 肌肉、单位kg
     */
    private double muscles;

    /**
     * 体重、单位kg
     */
    private double weight;

    /**
     * 身体质量指数
     */
    private double bmi;

    /**
     * 体脂率
     */
    private double bodyFat;

    /**
     * 基础代谢率，单位kcal/day
     */
    private double bmr;

    /**
     * 水分率
     */
    private double moistureRate;

    /**
     * 内脏脂肪等级
     */
    private double fatLevel;

    /**
     * 骨量，单位kg
     */
    private double boneMineral;

    /**
     * 蛋白质含量，单位kg
     */
    private double protein;

    /**
     * 身体年龄
     */
    private int bodyAge;

    /**
     * 身体成分评分
     */
    private int bodyScore;

    /**
     * 阻抗
     */
    private double impedance;

    /**
     * 骨骼肌质量
     */
    private double skeletalMuscle;

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public double getImpedance() {
        return impedance;
    }

    public double getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public void setSkeletalMuscle(double skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    @Override
    public List<BodyComposition> convert(String uniqueIdPrefix) {
        // Always returns a list holding exactly one record.
        List<BodyComposition> datas = new ArrayList<>();
        BodyComposition data = new BodyComposition();
        // The raw timeStamp is used as the record time unchanged, whereas the daily classes parse
        // a yyyyMMdd date instead.
        data.setRecordtime(getTimeStamp());

        BodyCompositionIndex bodyCompositionIndex = new BodyCompositionIndex();
        // Mass values are rounded to one decimal place before being wrapped in kilograms; for
        // example, 35.46 becomes 35.5 under HALF_UP rounding.
        bodyCompositionIndex.setMoisture(MassUnitValueFactory.newUnitValue(getValueByDecimal(getMoisture(), 1), MassUnit.KILOGRAM));
        // The water rate is rounded to one decimal and tagged with the PERCENT constant of
        // OxygenSaturationUnit.
        bodyCompositionIndex.setWaterRate(new UnitValue<>(getValueByDecimal(getMoistureRate(), 1), OxygenSaturationUnit.PERCENT));
        bodyCompositionIndex.setMuscles(MassUnitValueFactory.newUnitValue(getValueByDecimal(getMuscles(), 1), MassUnit.KILOGRAM));
        // Bone mineral is the only value kept to two decimal places, so 2.345 becomes 2.35.
        bodyCompositionIndex.setBoneMineralContent(MassUnitValueFactory.newUnitValue(getValueByDecimal(getBoneMineral(), 2), MassUnit.KILOGRAM));
        bodyCompositionIndex.setProtein(MassUnitValueFactory.newUnitValue(getValueByDecimal(getProtein(), 1), MassUnit.KILOGRAM));
        // BMI, fat rate and weight are set as plain rounded doubles without a unit wrapper.
        bodyCompositionIndex.setBMI(getValueByDecimal(getBmi(), 1));
        bodyCompositionIndex.setFatRate(getValueByDecimal(getBodyFat(), 1));
        // BMR is rounded to a whole number with Math.round instead of getValueByDecimal, so 1523.5
        // becomes 1524.
        bodyCompositionIndex.setBasalMetabolicRate(new UnitValue<>(Math.round(getBmr()), BasalMetabolicRateUnit.K_CAL_DAY));
        // bodyScore is an int, so rounding to zero decimals leaves its value unchanged and only
        // widens it to a double.
        bodyCompositionIndex.setBodyScore(getValueByDecimal(getBodyScore(), 0));
        bodyCompositionIndex.setBodyAge(getBodyAge());
        bodyCompositionIndex.setWeight(getValueByDecimal(getWeight(), 1));
        bodyCompositionIndex.setSkeletalMuscleMass(MassUnitValueFactory.newUnitValue(getValueByDecimal(getSkeletalMuscle(), 1), MassUnit.KILOGRAM));
        data.setBodyComposition(bodyCompositionIndex);

        FatDetail fatDetail = new FatDetail();
        // The visceral fat level is cast to float and rounded to an int, so 9.5 becomes 10 and 9.4
        // becomes 9.
        fatDetail.setVisceralFatLevel(Math.round((float) getFatLevel()));
        data.setFatDetailComposition(fatDetail);
        // No empty check is made on the prefix here. An empty prefix yields the bare timestamp,
        // and null yields the text "null" followed by it.
        data.setUniqueid(uniqueIdPrefix + getTimeStamp());
        datas.add(data);
        return datas;
    }

    /**
     * 保留X位小数
     *
     * @param value 数据
     * @param decimalDigit 保留的小数位数
     * @return 四舍五入后的值
     */
    private double getValueByDecimal(double value, int decimalDigit) {
        // Building from String.valueOf uses the double's shortest decimal text, so 2.675 rounds to
        // 2.68. new BigDecimal(double) would see the binary value just below it and give 2.67.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        // ROUND_HALF_UP rounds ties away from zero, so -1.25 at one decimal gives -1.3. The
        // doubleValue result is again a binary approximation of the rounded decimal.
        return decimal.setScale(decimalDigit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
