/*
 * Gives oxygen saturation a single unit, PERCENT, whose schema string is "%". getSchemaValue,
 * write and toString all rely on that one stored string, so output shows "%" instead of "PERCENT".
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'oxygenSaturation'.
 *
 */
public enum OxygenSaturationUnit implements Unit {
    /**
     * Percent.
     */
    PERCENT("%");

    /**
     * Set by the constructor from the constant's argument.
     */
    private String schemaValueOxygenSaturationUnit;

    OxygenSaturationUnit(String schemaValueOxygenSaturationUnit) {
        this.schemaValueOxygenSaturationUnit = schemaValueOxygenSaturationUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueOxygenSaturationUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Nothing is written when the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueOxygenSaturationUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueOxygenSaturationUnit;
    }
}
