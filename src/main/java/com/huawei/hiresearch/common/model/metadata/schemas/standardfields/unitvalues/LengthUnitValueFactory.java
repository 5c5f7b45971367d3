package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * Creates LengthUnitValue objects with the value type inferred from the argument
 */
public final class LengthUnitValueFactory {
    private LengthUnitValueFactory() {
    }

    public static <V extends Number> LengthUnitValue<V> newUnitValue(V value, LengthUnit unit) {
        return new LengthUnitValue<>(value, unit);
    }
}
