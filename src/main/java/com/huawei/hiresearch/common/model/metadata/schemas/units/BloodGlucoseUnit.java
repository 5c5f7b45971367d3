/*
 * Blood-glucose unit enum with one constant. Its text form, schema value and JSON output all use
 * the stored schema string, so MILLIMOLES_PER_LITER appears as "mmol/L" instead of its constant
 * name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'blood glucose'.
 *
 */
public enum BloodGlucoseUnit implements Unit {
    /**
     * millimoles per liter.
     */
    MILLIMOLES_PER_LITER("mmol/L");

    /**
     * This string is the only form that leaves the enum, through toString, getSchemaValue and
     * write.
     */
    private String schemaValueBloodGlucoseUnit;

    BloodGlucoseUnit(String schemaValueBloodGlucoseUnit) {
        this.schemaValueBloodGlucoseUnit = schemaValueBloodGlucoseUnit;
    }

    /**
     * fastjson uses this instead of default enum output. A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueBloodGlucoseUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueBloodGlucoseUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBloodGlucoseUnit;
    }
}
