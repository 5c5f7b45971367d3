/*
 * Enumerates twelve mass units, metric and non-metric, each tied to a schema string such as "mg"
 * or "Metric Ton". getSchemaValue and toString return that string and write hands it to a fastjson
 * serializer, so the symbol, not the constant name, appears in text and JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'mass'.
 *
 */
public enum MassUnit implements Unit {
    /**
     * femtogram.
     */
    FEMTOGRAM("fg"),
    /**
     * picogram.
     */
    PICOGRAM("pg"),
    /**
     * nanogram.
     */
    NANOGRAM("ng"),
    /**
     * milligram.
     */
    MILLIGRAM("mg"),
    /**
     * microgram.
     */
    MICROGRAM("ug"),
    /**
     * gram.
     */
    GRAM("g"),
    /**
     * kilogram.
     */
    KILOGRAM("kg"),
    /**
     * metric ton.
     */
    METRIC_TON("Metric Ton"),
    /**
     * ounce.
     */
    OUNCE("oz"),
    /**
     * grain.
     */
    GRAIN("gr"),
    /**
     * pound.
     */
    POUND("lb"),
    /**
     * ton.
     */
    TON("Ton");

    /**
     * Stores the constant's string. Some of these contain spaces or capitals; for example,
     * METRIC_TON holds "Metric Ton" and TON holds "Ton".
     */
    private String schemaValueMassUnit;

    MassUnit(String schemaValueMassUnit) {
        this.schemaValueMassUnit = schemaValueMassUnit;
    }

    @Override
    public String toString() {
        return schemaValueMassUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueMassUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer skips the write.
        if (serializer != null) {
            serializer.write(schemaValueMassUnit);
        }
    }
}
