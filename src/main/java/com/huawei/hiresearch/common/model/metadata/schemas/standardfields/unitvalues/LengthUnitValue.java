package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * UnitValue of length, for any numeric value type
 *
 * @param <V> value type
 */
public class LengthUnitValue<V extends Number> extends UnitValue<V, LengthUnit> {
    public LengthUnitValue(V value, LengthUnit unit) {
        super(value, unit);
    }
}
