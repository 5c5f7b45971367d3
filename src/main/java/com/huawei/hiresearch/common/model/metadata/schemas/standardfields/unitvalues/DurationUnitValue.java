package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 * UnitValue of duration, for any numeric value type
 *
 * @param <V> value type
 */
public class DurationUnitValue<V extends Number> extends UnitValue<V, DurationUnit> {
    public DurationUnitValue(V value, DurationUnit unit) {
        super(value, unit);
    }
}
