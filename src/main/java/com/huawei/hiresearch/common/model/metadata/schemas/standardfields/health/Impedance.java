package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.ElectricalImpedanceUnitValue;

/**
 * 阻抗值
 */
public class Impedance {

    /**
     * Positions A and B are stored independently, and nothing checks that both are set or that
     * they differ.
     */
    private BodyLocation bodyPositionA;

    private BodyLocation bodyPositionB;

    // Electrical impedance value.
    private ElectricalImpedanceUnitValue electricalImpedance;

    // The frequency of the current.
    private String frequencyOfCurrent;

    /**
     * 获取电流A的作用部位
     *
     * @return {@link BodyLocation}
     */
    public BodyLocation getBodyPositionA() {
        return bodyPositionA;
    }

    /**
     * 设置电流A的作用部位
     *
     * @param bodyPositionA {@link BodyLocation}
     */
    public void setBodyPositionA(BodyLocation bodyPositionA) {
        this.bodyPositionA = bodyPositionA;
    }

    /**
     * 获取电流B的作用部位
     *
     * @return {@link BodyLocation}
     */
    public BodyLocation getBodyPositionB() {
        return bodyPositionB;
    }


    /**
     * 设置电流B的作用部位
     *
     * @param bodyPositionB {@link BodyLocation}
     */
    public void setBodyPositionB(BodyLocation bodyPositionB) {
        this.bodyPositionB = bodyPositionB;
    }

    /**
     * 获取电阻值
     *
     * @return {@link ElectricalImpedanceUnitValue}
     */
    public ElectricalImpedanceUnitValue getElectricalImpedance() {
        return electricalImpedance;
    }

    /**
     * 设置电阻值
     *
     * @param electricalImpedance {@link ElectricalImpedanceUnitValue}
     */
    public void setElectricalImpedance(ElectricalImpedanceUnitValue electricalImpedance) {
        // Replaces the stored impedance value directly; null is accepted.
        this.electricalImpedance = electricalImpedance;

    }

    /**
     * 获取电流的频率
     *
     * @return String
     */
    public String getFrequencyOfCurrent() {
        // The frequency is free text, with no unit or format enforced.
        return frequencyOfCurrent;
    }

    /**
     * 设置电流的频率
     *
     * @param frequencyOfCurrent String
     */
    public void setFrequencyOfCurrent(String frequencyOfCurrent) {
        // Stores the string as given; no parsing or validation takes place here.
        this.frequencyOfCurrent = frequencyOfCurrent;
    }
}
