/*
 * Offers two energy units, CALORIE as "cal" and KILOCALORIE as "kcal". Each method returns or
 * writes the constant's schema string, so KILOCALORIE.toString() yields "kcal".
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'kcal'.
 *
 */
public enum KcalUnit implements Unit {
    /**
     * calorie.
     */
    CALORIE("cal"),
    /**
     * kilocalorie.
     */
    KILOCALORIE("kcal");

    /**
     * Schema string of the constant, set once by the constructor.
     */
    private String schemaValueKcalUnit;

    KcalUnit(String schemaValueKcalUnit) {
        this.schemaValueKcalUnit = schemaValueKcalUnit;
    }

    @Override
    public String toString() {
        return schemaValueKcalUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Does nothing if the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueKcalUnit);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueKcalUnit;
    }
}
