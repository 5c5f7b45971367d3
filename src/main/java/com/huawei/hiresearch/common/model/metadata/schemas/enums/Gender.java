/*
 * Schema enumeration of gender whose text and JSON form is the schema string rather than the
 * constant name. toString, getSchemaValue and write all use the same stored string, and the schema
 * id is kept out of serialized output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 性别
 */
public enum Gender implements SchemaEnumValue, SchemaSupport {
    MALE("male"),
    FEMALE("female");

    /**
     * The same id is shared by both constants.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "Gender");

    private String schemaValueGender;

    Gender(String schemaValueGender) {
        this.schemaValueGender = schemaValueGender;
    }

    @Override
    public String toString() {
        return schemaValueGender;
    }

    /**
     * Excluded from fastjson output, so the schema id never appears as a property.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * fastjson calls this instead of its default enum handling, so FEMALE is written as "female".
     * A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueGender);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueGender;
    }
}
