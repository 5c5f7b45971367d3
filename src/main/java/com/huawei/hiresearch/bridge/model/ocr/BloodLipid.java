/*
 * Holds four blood-lipid readings as BloodExaminationUnitValue fields with plain accessors and a
 * toString listing all four. No field has a JSON key annotation, so any mapping falls back to
 * default naming.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodExaminationUnitValue;

/**
 * 血脂数据
 */
public class BloodLipid {
    /**
     * 总胆固醇属性
     */
    private BloodExaminationUnitValue totalCholesterol;
    /**
     * 甘油三酯属性
     */
    private BloodExaminationUnitValue triglyceride;
    /**
     * 高密度脂蛋白属性
     */
    private BloodExaminationUnitValue HDLCholesterol;
    /**
     * 低密度脂蛋白属性
     */
    private BloodExaminationUnitValue LDLCholesterol;

    /**
     * 获取总胆固醇值
     * @return 总胆固醇值
     */
    public BloodExaminationUnitValue getTotalCholesterol() {
        // Returns the stored reference; null means the reading was never set.
        return totalCholesterol;
    }

    /**
     * 设置总胆固醇值
     * @param totalCholesterol 总胆固醇值
     */
    public void setTotalCholesterol(BloodExaminationUnitValue totalCholesterol) {
        // Plain assignment with no unit or range check; null clears the reading.
        this.totalCholesterol = totalCholesterol;
    }


    /**
     * 获取甘油三酯
     * @return 甘油三酯
     */
    public BloodExaminationUnitValue getTriglyceride() {
        return triglyceride;
    }

    /**
     * 设置甘油三酯
     * @param triglyceride 甘油三酯
     */
    public void setTriglyceride(BloodExaminationUnitValue triglyceride) {
        this.triglyceride = triglyceride;
    }

    /**
     * 获取高密度脂蛋白
     * @return 高密度脂蛋白
     */
    public BloodExaminationUnitValue getHDLCholesterol() {
        return HDLCholesterol;
    }

    /**
     * 设置高密度脂蛋白
     * @param HDLCholesterol 高密度脂蛋白
     */
    public void setHDLCholesterol(BloodExaminationUnitValue HDLCholesterol) {
        // The parameter has the same name as the field, so the this qualifier is what makes the
        // assignment reach the field.
        this.HDLCholesterol = HDLCholesterol;
    }

    /**
     * 获取低密度脂蛋白
     * @return 低密度脂蛋白
     */
    public BloodExaminationUnitValue getLDLCholesterol() {
        return LDLCholesterol;
    }

    /**
     * 设置低密度脂蛋白
     * @param LDLCholesterol 低密度脂蛋白
     */
    public void setLDLCholesterol(BloodExaminationUnitValue LDLCholesterol) {
        // Same shadowing as setHDLCholesterol; without this, the value would only be assigned to
        // the parameter.
        this.LDLCholesterol = LDLCholesterol;
    }


    /**
     * 重写toString方法
     * @return 对象属性
     */
    @Override
    public String toString() {
        // Concatenation uses each value's own toString, and unset values print as null, e.g.
        // BloodLipid{totalCholesterol=null, ...}.
        return "BloodLipid{" +
                "totalCholesterol=" + totalCholesterol +
                ", triglyceride=" + triglyceride +
                ", HDLCholesterol=" + HDLCholesterol +
                ", LDLCholesterol=" + LDLCholesterol +
                '}';
    }
}
