/*
 * Holds one body composition measurement: twelve double values such as weight, BMI, body fat and
 * impedance, plus two int values, body age and body score. Each field carries a KitDataField id,
 * and the class carries a KitDataSample id. convert copies everything into the shared
 * BodyCompositionData model, along with the date, the timestamp and the device details from the
 * base class. No constructor is declared, so an instance starts with every value at 0 and is
 * filled through the setters.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

/**
 * Body composition data
 */
@KitDataSample(id = 10006)
public class InnerBodyCompositionData extends InnerDeviceBasicData implements Convertible {
    // Moisture
    @KitDataField(id = 2025, dataType = 3)
    private double moisture;

    // Muscle
    @KitDataField(id = 2023, dataType = 3)
    private double muscles;

    // weight
    @KitDataField(id = 2004, dataType = 3)
    private double weight;

    // Body mass index
    @KitDataField(id = 2022, dataType = 3)
    private double bmi;

    // Body fat mass
    @KitDataField(id = 2031, dataType = 3)
    private double bodyFat;

    // Basal metabolic rate
    @KitDataField(id = 2024, dataType = 3)
    private double bmr;

    // Moisture balance
    @KitDataField(id = 2033, dataType = 3)
    private double moistureRate;

    // Fat rating
    @KitDataField(id = 2026, dataType = 3)
    private double fatLevel;

    // Bone mineral
    @KitDataField(id = 2027, dataType = 3)
    private double boneMineral;

    // protein
    @KitDataField(id = 2028, dataType = 3)
    private double protein;

    // physical age
    @KitDataField(id = 2030, dataType = 1)
    private int bodyAge;

    // body score
    @KitDataField(id = 2029, dataType = 1)
    private int bodyScore;

    // impedance
    @KitDataField(id = 2032, dataType = 3)
    private double impedance;

    // skeletal muscle
    @KitDataField(id = 2053, dataType = 3)
    private double skeletalMuscle;

    /**
     * Creates an empty BodyCompositionData and fills it one field at a time. The date comes from
     * the data start time through DateUtil, and the device unique code, name and model are copied
     * only when device info is set. The start time is then used again as the timestamp, and each
     * of the fourteen measurement values is copied through its getter. A value that was never set
     * goes through as 0 or 0.0.
     */
    @Override
    public BodyCompositionData convert() {
        BodyCompositionData bodyCompositionData = new BodyCompositionData();
        // date
        bodyCompositionData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        // device information
        InnerDeviceInfo deviceInfo = getDeviceInfo();
        // Without device info the three device fields are not set on the result at all.
        if (deviceInfo != null) {
            bodyCompositionData.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            bodyCompositionData.setDeviceName(deviceInfo.getDeviceName());
            bodyCompositionData.setDeviceModel(deviceInfo.getDeviceModel());
        }
        // timestamp
        bodyCompositionData.setTimeStamp(getDataStartTime());
        // Moisture
        bodyCompositionData.setMoisture(getMoisture());
        // muscular
        bodyCompositionData.setMuscles(getMuscles());
        // weight
        bodyCompositionData.setWeight(getWeight());
        // Body mass index
        bodyCompositionData.setBmi(getBmi());
        // Body fat mass
        bodyCompositionData.setBodyFat(getBodyFat());
        // Basal metabolic rate
        bodyCompositionData.setBmr(getBmr());
        // Moisture balance
        bodyCompositionData.setMoistureRate(getMoistureRate());
        // Fat rating
        bodyCompositionData.setFatLevel(getFatLevel());
        // Bone mineral
        bodyCompositionData.setBoneMineral(getBoneMineral());
        // protein
        bodyCompositionData.setProtein(getProtein());
        // physical age
        bodyCompositionData.setBodyAge(getBodyAge());
        // body score
        bodyCompositionData.setBodyScore(getBodyScore());
        // impedance
        bodyCompositionData.setImpedance(getImpedance());
        // skeletal muscle
        bodyCompositionData.setSkeletalMuscle(getSkeletalMuscle());
        return bodyCompositionData;
    }

    /**
     * convert reads every value through these public getters, so a subclass that overrides one
     * changes what convert copies.
     */
    public double getMoisture() {
        return moisture;
    }

    /**
     * The setters store values unchecked; no range is enforced here, so negative or NaN values
     * reach convert unchanged.
     */
    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public double getImpedance() {
        return impedance;
    }

    public void setSkeletalMuscle(double skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public double getSkeletalMuscle() {
        return skeletalMuscle;
    }
}
