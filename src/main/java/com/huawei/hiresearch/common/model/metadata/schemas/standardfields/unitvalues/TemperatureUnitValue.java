/*
 * Narrows the generic unit value to Double numbers with temperature units and adds no behaviour.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

/**
 * UnitValue of temperature
 */
public class TemperatureUnitValue extends UnitValue<Double, TemperatureUnit> {
    /**
     * Passes both arguments to the parent unchanged.
     */
    public TemperatureUnitValue(Double value, TemperatureUnit unit) {
        super(value, unit);
    }
}
