/*
 * Lists three temperature units: Kelvin as "K", Fahrenheit as "℉" and Celsius as "℃". toString,
 * getSchemaValue and write all use the stored symbol, so JSON output carries these non-ASCII
 * characters rather than constant names.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'temperature'.
 *
 */
public enum TemperatureUnit implements Unit {
    /**
     * K.
     */
    K_OF_TEMPERATURE("K"),
    /**
     * Fahrenheit degrees.
     */
    F_OF_TEMPERATURE("℉"),
    /**
     * Celsius degree.
     */
    C_OF_TEMPERATURE("℃");

    /**
     * Holds each constant's symbol, set once in the constructor.
     */
    private String schemaValueTemperatureUnit;

    TemperatureUnit(String schemaValueTemperatureUnit) {
        this.schemaValueTemperatureUnit = schemaValueTemperatureUnit;
    }

    @Override
    public String toString() {
        return schemaValueTemperatureUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemperatureUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Skips writing if the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueTemperatureUnit);
        }
    }
}
