/*
 * Lists four blood test units, each carrying its schema string. getSchemaValue, toString and write
 * all use that string, so ROUTINE_BLOOD2 displays and serializes as "10^12/L", not as its constant
 * name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of blood examination items,such as blood fat.
 */
public enum BloodExaminationUnit implements Unit {
    /**
     * mmol/L
     */
    BLOOD_FAT("mmol/L"),
    /**
     * 10^9/L
     */
    ROUTINE_BLOOD1("10^9/L"),
    /**
     *  10^12/L
     */
    ROUTINE_BLOOD2("10^12/L"),
    /**
     * g/L
     */
    ROUTINE_BLOOD3("g/L");

    /**
     * Holds each constant's schema string, for example "g/L" for ROUTINE_BLOOD3; only the
     * constructor sets it.
     */
    private String schemaValueAccelerationUnit;

    BloodExaminationUnit(String schemaValueAccelerationUnit) {
        this.schemaValueAccelerationUnit = schemaValueAccelerationUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueAccelerationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Guards against a null serializer: the method then returns without output.
        if (serializer != null) {
            serializer.write(schemaValueAccelerationUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueAccelerationUnit;
    }
}
