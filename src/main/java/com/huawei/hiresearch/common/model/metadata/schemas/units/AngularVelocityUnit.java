/*
 * Maps the one angular velocity constant to its schema string "rad/s". toString, getSchemaValue
 * and write all produce that same string, so text output and fastjson output agree.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'angular::velocity'
 * .
 *
 */
public enum AngularVelocityUnit implements Unit {
    /**
     * radians per second
     * .
     */
    RAD_OF_ANGULARVELOCITY("rad/s");

    /**
     * Set from the constant's argument in the constructor and read by every method below.
     */
    private String schemaValueAngularVelocityUnit;

    AngularVelocityUnit(String schemaValueAngularVelocityUnit) {
        this.schemaValueAngularVelocityUnit = schemaValueAngularVelocityUnit;
    }

    @Override
    public String toString() {
        return schemaValueAngularVelocityUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueAngularVelocityUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Skips writing when no serializer is supplied, so a null argument produces no output and
        // no exception.
        if (serializer != null) {
            serializer.write(schemaValueAngularVelocityUnit);
        }
    }
}
