/*
 * Narrows the generic unit value to Double numbers with blood-glucose units; it adds no behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodGlucoseUnit;

/**
 * UnitValue of blood glucose
 */
public class BloodGlucoseUnitValue extends UnitValue<Double, BloodGlucoseUnit> {
    /**
     * Stores both arguments through the parent constructor, without validation.
     */
    public BloodGlucoseUnitValue(Double value, BloodGlucoseUnit unit) {
        super(value, unit);
    }
}
