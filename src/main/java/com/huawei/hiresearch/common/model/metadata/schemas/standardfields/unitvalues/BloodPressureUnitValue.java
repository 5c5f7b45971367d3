/*
 * Narrows the generic unit value to Double numbers with blood-pressure units; it adds no
 * behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

/**
 * UnitValue of blood pressure
 */
public class BloodPressureUnitValue extends UnitValue<Double, BloodPressureUnit> {
    /**
     * Passes value and unit straight to the parent, without validation.
     */
    public BloodPressureUnitValue(Double value, BloodPressureUnit unit) {
        super(value, unit);
    }
}
