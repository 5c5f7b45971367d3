/*
 * Narrows the generic unit value to Float numbers with speed units; it adds no behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.SpeedUnit;

/**
 * UnitValue of speed
 */
public class SpeedUnitValue extends UnitValue<Float, SpeedUnit> {
    /**
     * Stores value and unit through the parent, without checks.
     */
    public SpeedUnitValue(Float value, SpeedUnit unit) {
        super(value, unit);
    }
}
