/*
 * Wraps the one heart rate unit, BEATS_PER_MINUTE, with its schema string "beats/min". write,
 * toString and getSchemaValue all produce that string, so the JSON and text forms match.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'heartRate'.
 *
 */
public enum HeartRateUnit implements Unit {
    /**
     * beats per minute.
     */
    BEATS_PER_MINUTE("beats/min");

    /**
     * Filled by the constructor with the constant's argument and never reassigned in this enum.
     */
    private String schemaValueHeartRateUnit;

    HeartRateUnit(String schemaValueHeartRateUnit) {
        this.schemaValueHeartRateUnit = schemaValueHeartRateUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer leaves the output untouched.
        if (serializer != null) {
            serializer.write(schemaValueHeartRateUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueHeartRateUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueHeartRateUnit;
    }
}
