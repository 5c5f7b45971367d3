/*
 * Holds a set of body composition results as a mutable bean with one getter and one setter per
 * field and no other logic. Every field is a reference type left null until set, so a reader can
 * tell a missing value from a zero. Masses carry their units as MassUnitValue, and water rate and
 * basal metabolic rate as UnitValue. The remaining figures are bare Double or Integer values with
 * no unit attached.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

public class BodyCompositionIndex {
    /**
     * These are mass amounts, and each value carries its own unit.
     */
    private MassUnitValue moisture;
    private UnitValue waterRate;
    private MassUnitValue nonFatContent;
    private MassUnitValue muscles;
    private MassUnitValue boneMineralContent;
    private MassUnitValue protein;
    private MassUnitValue skeletalMuscleMass;

    /**
     * These are plain numbers with no unit recorded, so producers and consumers must agree on the
     * units separately.
     */
    private Double weight;
    private Double fatRate;
    private Double BMI;
    private UnitValue basalMetabolicRate;
    private Double boneContent;
    private Double waistHipRate;
    private Double bodyScore;
    /**
     * These are Integer values, and the class applies no range check to them.
     */
    private Integer bodyAge;
    private Integer bodyType;
    private Integer bodyShape;
    private Integer muscleBalance;
    private Integer fatBalance;

    public MassUnitValue getMoisture() {
        return moisture;
    }

    /**
     * Setters store the reference as given, so passing null clears a value.
     */
    public void setMoisture(MassUnitValue moisture) {
        this.moisture = moisture;
    }

    public UnitValue getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(UnitValue waterRate) {
        this.waterRate = waterRate;
    }

    public MassUnitValue getNonFatContent() {
        return nonFatContent;
    }

    public void setNonFatContent(MassUnitValue nonFatContent) {
        this.nonFatContent = nonFatContent;
    }

    public MassUnitValue getMuscles() {
        return muscles;
    }

    public void setMuscles(MassUnitValue muscles) {
        this.muscles = muscles;
    }

    public MassUnitValue getBoneMineralContent() {
        return boneMineralContent;
    }

    public void setBoneMineralContent(MassUnitValue boneMineralContent) {
        this.boneMineralContent = boneMineralContent;
    }

    public MassUnitValue getProtein() {
        return protein;
    }

    public void setProtein(MassUnitValue protein) {
        this.protein = protein;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * weight is a bare Double, unlike the mass fields above, which hold MassUnitValue.
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getFatRate() {
        return fatRate;
    }

    public void setFatRate(Double fatRate) {
        this.fatRate = fatRate;
    }

    public Double getBMI() {
        return BMI;
    }

    /**
     * BMI is stored independently and is not computed from weight or any other field here.
     */
    public void setBMI(Double BMI) {
        this.BMI = BMI;
    }

    public UnitValue getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public void setBasalMetabolicRate(UnitValue basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public Double getBoneContent() {
        return boneContent;
    }

    public void setBoneContent(Double boneContent) {
        this.boneContent = boneContent;
    }

    public Double getWaistHipRate() {
        return waistHipRate;
    }

    public void setWaistHipRate(Double waistHipRate) {
        this.waistHipRate = waistHipRate;
    }

    public Double getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(Double bodyScore) {
        this.bodyScore = bodyScore;
    }

    public Integer getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Integer bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    /**
     * The integer is stored as given without validation.
     */
    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }

    public Integer getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(Integer bodyShape) {
        this.bodyShape = bodyShape;
    }

    public Integer getMuscleBalance() {
        return muscleBalance;
    }

    public void setMuscleBalance(Integer muscleBalance) {
        this.muscleBalance = muscleBalance;
    }

    public Integer getFatBalance() {
        return fatBalance;
    }

    public void setFatBalance(Integer fatBalance) {
        this.fatBalance = fatBalance;
    }

    public MassUnitValue getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    /**
     * Like the other setters, this stores the reference as given, and null clears the value.
     */
    public void setSkeletalMuscleMass(MassUnitValue skeletalMuscleMass) {
        this.skeletalMuscleMass = skeletalMuscleMass;
    }

}
