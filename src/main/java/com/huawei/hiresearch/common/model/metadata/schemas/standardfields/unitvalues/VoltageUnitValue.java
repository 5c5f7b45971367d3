/*
 * Narrows the generic unit value to Double numbers with voltage units; it adds no behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.VoltageUnit;

/**
 * UnitValue of voltage
 */
public class VoltageUnitValue extends UnitValue<Double, VoltageUnit> {
    /**
     * Stores value and unit through the parent, without checks.
     */
    public VoltageUnitValue(Double value, VoltageUnit unit) {
        super(value, unit);
    }
}
