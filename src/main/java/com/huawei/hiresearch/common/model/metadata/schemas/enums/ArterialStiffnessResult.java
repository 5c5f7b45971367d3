/*
 * Enumerates arterial stiffness outcomes and serializes each as a lowercase label through
 * toString, getSchemaValue and the fastjson write hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 动脉硬化结果
 */
public enum ArterialStiffnessResult implements SchemaEnumValue, SchemaSupport {
    /**
     * The stored value comes from the constant name unless a label is given, so renaming such a
     * constant changes the serialized value.
     */
    NORMAL, NOARMAL_MODERATE_RISK("normal moderate risk"), ARTERIAL_STIFFNESS;

    /**
     * The schema id pairs the enumeration namespace with this enum's name.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","ArterialStiffnessResult");
    private String schemaValueArterialStiffnessResult;

    /**
     * The default label lowercases the name and turns underscores into spaces, so
     * ARTERIAL_STIFFNESS becomes "arterial stiffness" and NORMAL becomes "normal".
     */
    ArterialStiffnessResult() {
        this.schemaValueArterialStiffnessResult = this.name().toLowerCase().replace('_', ' ');
    }

    /**
     * Used by the one constant with an explicit label, "normal moderate risk", so its serialized
     * value does not follow the name rule.
     */
    ArterialStiffnessResult(String schemaValueArterialStiffnessResult) {
        this.schemaValueArterialStiffnessResult = schemaValueArterialStiffnessResult;
    }

    /**
     * Emits the label string in place of the constant name. Nothing is written when the serializer
     * is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueArterialStiffnessResult);
        }
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueArterialStiffnessResult;
    }

    @Override
    public String toString() {
        return schemaValueArterialStiffnessResult;
    }
}
