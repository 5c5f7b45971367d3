/*
 * Narrows the generic unit value to Double numbers with oxygen-saturation units and adds no
 * behaviour of its own.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.OxygenSaturationUnit;

/**
 * UnitValue of oxygen saturation
 */
public class OxygenSaturationUnitValue extends UnitValue<Double, OxygenSaturationUnit> {
    /**
     * Passes both arguments to the parent unchanged.
     */
    public OxygenSaturationUnitValue(Double value, OxygenSaturationUnit unit) {
        super(value, unit);
    }
}
