package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.HeartRateUnit;

/**
 * UnitValue of heart rate, always in beats per minute
 *
 * @param <V> value type
 */
public class HeartRateUnitValue<V extends Number> extends UnitValue<V, HeartRateUnit> {
    public HeartRateUnitValue(V value) {
        super(value, HeartRateUnit.BEATS_PER_MINUTE);
    }
}
