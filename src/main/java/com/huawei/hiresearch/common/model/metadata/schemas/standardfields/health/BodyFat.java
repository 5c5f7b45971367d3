/*
 * Pairs a fat mass and a body location with a fat rate in a mutable bean, filled either through
 * the three-argument constructor or through the setters.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

public class BodyFat {

    private MassUnitValue fatMass;

    private BodyLocation bodyLocation;

    /**
     * Because this field is a primitive, an unset rate reads as 0.0 and cannot be told apart from
     * a real zero.
     */
    private double fatRate;

    /**
     * Leaves fatMass and bodyLocation null and fatRate at 0.0.
     */
    public BodyFat() {
    }

    /**
     * The parameter order is mass, rate, then location, which differs from the field order.
     */
    public BodyFat(MassUnitValue fatMass, double fatRate, BodyLocation bodyLocation) {
        this.fatMass = fatMass;
        this.fatRate = fatRate;
        this.bodyLocation = bodyLocation;
    }


    public MassUnitValue getFatMass() {
        return fatMass;
    }

    public void setFatMass(MassUnitValue fatMass) {
        this.fatMass = fatMass;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public void setBodyLocation(BodyLocation bodyLocation) {
        this.bodyLocation = bodyLocation;
    }

    public double getFatRate() {
        return fatRate;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

}
