/*
 * Maps the single acceleration unit constant to its schema string "m/s^2". getSchemaValue,
 * toString and write all return or emit that string, so the same text appears in logs and in
 * serialized JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'acceleration'.
 *
 */
public enum AccelerationUnit implements Unit {
    /**
     * meters per second square.
     */
    MS_OF_ACCELERATION("m/s^2");

    /**
     * Assigned once, by the enum constructor, from the constant's argument.
     */
    private String schemaValueAccelerationUnit;

    AccelerationUnit(String schemaValueAccelerationUnit) {
        this.schemaValueAccelerationUnit = schemaValueAccelerationUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueAccelerationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer makes the call a no-op instead of throwing.
        if (serializer != null) {
            serializer.write(schemaValueAccelerationUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueAccelerationUnit;
    }
}
