/*
 * Represents the basal metabolic rate unit as one enum constant. Its schema string "kcal/d" is
 * returned by toString and getSchemaValue and is written by write.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'basalMetabolicRate'
 * .
 *
 */
public enum BasalMetabolicRateUnit implements Unit {
    /**
     * kilocalorie per day
     * .
     */
    K_CAL_DAY("kcal/d");

    /**
     * Holds the string passed to the constant; for example, K_CAL_DAY stores "kcal/d".
     */
    private String schemaValue;

    BasalMetabolicRateUnit(String schemaValue) {
        this.schemaValue = schemaValue;
    }

    @Override
    public String toString() {
        return schemaValue;
    }

    @Override
    public String getSchemaValue() {
        return schemaValue;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // With a null serializer, nothing is written.
        if (serializer != null) {
            serializer.write(schemaValue);
        }
    }
}
