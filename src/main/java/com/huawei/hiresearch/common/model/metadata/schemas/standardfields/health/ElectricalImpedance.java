/*
 * Pairs an electrical impedance value with the body location where it was measured. It is a
 * mutable bean filled either by the two-argument constructor or by setters, and neither field is
 * validated.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.ElectricalImpedanceUnitValue;

/**
 * 电阻抗值
 */
public class ElectricalImpedance {

    // Electrical impedance value.
    private ElectricalImpedanceUnitValue electricalImpedance;

    // Body location.
    private BodyLocation bodyLocation;

    /**
     * Both fields stay null until they are set.
     */
    public ElectricalImpedance() {

    }

    /**
     * Stores the references exactly as given, and null is accepted for either. The instance shares
     * the unit value object with the caller rather than holding its own copy.
     */
    public ElectricalImpedance(ElectricalImpedanceUnitValue electricalImpedance, BodyLocation bodyLocation) {
        this.electricalImpedance = electricalImpedance;
        this.bodyLocation = bodyLocation;
    }

    /**
     * 获取电阻抗
     *
     * @return {@link ElectricalImpedanceUnitValue}
     */
    public ElectricalImpedanceUnitValue getElectricalImpedance() {
        return electricalImpedance;
    }

    /**
     * 设置电阻抗值
     *
     * @param electricalImpedance {@link ElectricalImpedanceUnitValue}
     */
    public void setElectricalImpedance(ElectricalImpedanceUnitValue electricalImpedance) {
        // Replaces the stored value outright, including with null.
        this.electricalImpedance = electricalImpedance;
    }

    /**
     * 获取人体的身体部位信息
     * @return {@link BodyLocation}
     */
    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    /**
     * 设置人体的身体部位信息
     *
     * @param bodyLocation {@link BodyLocation}
     */
    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }
}
