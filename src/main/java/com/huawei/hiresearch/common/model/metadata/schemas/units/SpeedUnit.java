/*
 * Offers two speed units, METER_PER_SECOND as "m/s" and KILOMETER_PER_HOUR as "km/h". toString,
 * getSchemaValue and write all use the stored string, so serialized speeds carry the symbol.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'speed'.
 *
 */
public enum SpeedUnit implements Unit {
    /**
     * meters per second.
     */
    METER_PER_SECOND("m/s"),
    /**
     * kilometers per hour.
     */
    KILOMETER_PER_HOUR("km/h");

    /**
     * Holds the symbol given to each constant, assigned once in the constructor.
     */
    private String schemaValueSpeedUnit;

    SpeedUnit(String schemaValueSpeedUnit) {
        this.schemaValueSpeedUnit = schemaValueSpeedUnit;
    }

    @Override
    public String toString() {
        return schemaValueSpeedUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSpeedUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Skipped when the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueSpeedUnit);
        }
    }
}
