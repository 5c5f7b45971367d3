package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

/**
 * Creates HeartRateUnitValue objects with the value type inferred from the argument
 */
public final class HeartRateUnitValueFactory {
    private HeartRateUnitValueFactory() {
    }

    public static <V extends Number> HeartRateUnitValue<V> newUnitValue(V value) {
        return new HeartRateUnitValue<>(value);
    }
}
