/*
 * Narrows the generic unit value to Double numbers with angular-velocity units and adds no
 * behaviour of its own.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AngularVelocityUnit;

/**
 * UnitValue of angular velocity
 */
public class AngularVelocityUnitValue extends UnitValue<Double, AngularVelocityUnit> {
    /**
     * Passes both arguments to the parent unchanged, without validation.
     */
    public AngularVelocityUnitValue(Double value, AngularVelocityUnit unit) {
        super(value, unit);
    }
}
