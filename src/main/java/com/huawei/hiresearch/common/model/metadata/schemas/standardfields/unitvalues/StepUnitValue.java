/*
 * Narrows the generic unit value to Integer step counts with step units.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.StepUnit;

/**
 * UnitValue of step count
 */
public class StepUnitValue extends UnitValue<Integer, StepUnit> {
    /**
     * A count in steps.
     */
    public StepUnitValue(Integer value) {
        // Delegates with STEPS_OF_UNIT, so new StepUnitValue(5000) matches the two-argument form
        // given that unit.
        this(value, StepUnit.STEPS_OF_UNIT);
    }

    public StepUnitValue(Integer value, StepUnit unit) {
        super(value, unit);
    }
}
