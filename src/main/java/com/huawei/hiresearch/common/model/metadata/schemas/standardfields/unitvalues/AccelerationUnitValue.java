/*
 * Narrows the generic unit value to Double numbers with acceleration units and adds no behaviour
 * of its own.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.AccelerationUnit;

/**
 * UnitValue of acceleration
 */
public class AccelerationUnitValue extends UnitValue<Double, AccelerationUnit> {
    /**
     * Both arguments go to the parent unchanged, null included.
     */
    public AccelerationUnitValue(Double value, AccelerationUnit unit) {
        super(value, unit);
    }
}
