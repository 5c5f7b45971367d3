package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * Creates MassUnitValue objects with the value type inferred from the argument
 */
public final class MassUnitValueFactory {
    private MassUnitValueFactory() {
    }

    public static <V extends Number> MassUnitValue<V> newUnitValue(V value, MassUnit unit) {
        return new MassUnitValue<>(value, unit);
    }
}
