/*
 * Length unit enum whose text, schema value and JSON output all use the schema abbreviation. For
 * example, CENTIMETER is written as "cm" and METER as "m" instead of the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'length'.
 *
 */
public enum LengthUnit implements Unit {
    /**
     * femtometer.
     */
    FEMTOMETER("fm"),
    /**
     * centimeter.
     */
    CENTIMETER("cm"),
    /**
     * meter.
     */
    METER("m");

    /**
     * The single source for every outward form of a constant.
     */
    private String schemaValueLengthUnit;

    LengthUnit(String schemaValueLengthUnit) {
        this.schemaValueLengthUnit = schemaValueLengthUnit;
    }

    /**
     * Replaces fastjson's default enum output with the abbreviation. Nothing is written for a null
     * serializer.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueLengthUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueLengthUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueLengthUnit;
    }
}
