/*
 * Defines three impedance units whose schema strings are "Ω", "KΩ" and "MΩ". toString, write and
 * getSchemaValue each use the stored string, so output carries the symbol rather than the constant
 * name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'electricalImpedance'.
 *
 */
public enum ElectricalImpedanceUnit implements Unit {
    /**
     * Ω 
     */
    OMEGA("Ω"),
    /**
     * Schema string "KΩ".
     */
    K_OMEGA("KΩ"),
    /**
     * Schema string "MΩ".
     */
    M_OMEGA("MΩ");

    /**
     * Set from each constant's argument by the constructor.
     */
    private String schemaValueElectricalImpedanceUnit;

    ElectricalImpedanceUnit(String schemaValueElectricalImpedanceUnit) {
        this.schemaValueElectricalImpedanceUnit = schemaValueElectricalImpedanceUnit;
    }

    @Override
    public String toString() {
        return schemaValueElectricalImpedanceUnit;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // No output when the serializer is null.
        if (serializer != null) {
            serializer.write(schemaValueElectricalImpedanceUnit);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueElectricalImpedanceUnit;
    }
}
