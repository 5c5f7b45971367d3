/*
 * Narrows the generic unit value to Double numbers with energy units and adds no behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.KcalUnit;

/**
 * UnitValue of energy
 */
public class KcalUnitValue extends UnitValue<Double, KcalUnit> {
    /**
     * Stores value and unit through the parent, without checks.
     */
    public KcalUnitValue(Double value, KcalUnit unit) {
        super(value, unit);
    }
}
