package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * UnitValue of mass, for any numeric value type
 *
 * @param <V> value type
 */
public class MassUnitValue<V extends Number> extends UnitValue<V, MassUnit> {
    public MassUnitValue(V value, MassUnit unit) {
        super(value, unit);
    }
}
