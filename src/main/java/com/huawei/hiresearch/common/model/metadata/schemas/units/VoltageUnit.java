/*
 * Voltage unit enum whose text, schema value and JSON output all use the stored schema string. For
 * example, nV_OF_VOLTAGE is written as "nV", not as its constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'voltage'.
 *
 */
public enum VoltageUnit implements Unit {
    /**
     * nanovolt.
     */
    nV_OF_VOLTAGE("nV"),
    /**
     * microvolt.
     */
    μA_OF_VOLTAGE("μV");

    /**
     * Every outward form of a constant comes from this string.
     */
    private String schemaValueVoltageUnit;

    VoltageUnit(String schemaValueVoltageUnit) {
        this.schemaValueVoltageUnit = schemaValueVoltageUnit;
    }

    /**
     * fastjson calls this instead of its default enum output. A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueVoltageUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueVoltageUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueVoltageUnit;
    }
}
