/*
 * Ties a Double measurement to a BloodExaminationUnit by passing both to the generic UnitValue
 * base, which fixes its type arguments for blood examination results.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import androidx.annotation.NonNull;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodExaminationUnit;

/**
 *  UnitValue of blood examimation item
 */
public class BloodExaminationUnitValue extends UnitValue<Double, BloodExaminationUnit> {
    /**
     * Both arguments go to the superclass unchanged.
     */
    public BloodExaminationUnitValue(@NonNull Double value, @NonNull BloodExaminationUnit unit) {
        super(value, unit);
    }
}
