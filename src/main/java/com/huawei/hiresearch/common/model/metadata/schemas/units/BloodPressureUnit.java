/*
 * Holds the single blood pressure unit, MM_OF_MERCURY. Its schema string "mmHg" is what
 * getSchemaValue and toString return and what write sends to a fastjson serializer.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'bloodPressure'.
 *
 */
public enum BloodPressureUnit implements Unit {
    /**
     * mmHg.
     */
    MM_OF_MERCURY("mmHg");

    /**
     * Assigned once from the constant's argument; no method shown changes it.
     */
    private String schemaValueBloodPressureUnit;

    BloodPressureUnit(String schemaValueBloodPressureUnit) {
        this.schemaValueBloodPressureUnit = schemaValueBloodPressureUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBloodPressureUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // With a null serializer, the write is skipped silently.
        if (serializer != null) {
            serializer.write(schemaValueBloodPressureUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueBloodPressureUnit;
    }
}
