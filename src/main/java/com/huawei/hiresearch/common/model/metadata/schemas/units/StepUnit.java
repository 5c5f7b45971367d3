/*
 * Defines the step count unit as one constant, STEPS_OF_UNIT, mapped to "steps". toString and
 * getSchemaValue return that string, and write emits it.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'step'.
 *
 */
public enum StepUnit implements Unit {
    /**
     * steps.
     */
    STEPS_OF_UNIT("steps");

    /**
     * Set once by the constructor from the constant's argument.
     */
    private String schemaValueStepUnit;

    StepUnit(String schemaValueStepUnit) {
        this.schemaValueStepUnit = schemaValueStepUnit;
    }

    @Override
    public String toString() {
        return schemaValueStepUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueStepUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // With a null serializer, the method returns without writing.
        if (serializer != null) {
            serializer.write(schemaValueStepUnit);
        }
    }
}
