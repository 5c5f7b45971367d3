/*
 * Narrows the generic unit value to Double numbers with electrical-impedance units and adds no
 * behaviour of its own.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.ElectricalImpedanceUnit;

/**
 * UnitValue of electrical impedance
 */
public class ElectricalImpedanceUnitValue extends UnitValue<Double, ElectricalImpedanceUnit> {
    /**
     * Both arguments are handed to the parent constructor unchanged.
     */
    public ElectricalImpedanceUnitValue(Double value, ElectricalImpedanceUnit unit) {
        super(value, unit);
    }
}
