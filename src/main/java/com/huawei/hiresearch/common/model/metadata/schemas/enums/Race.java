/*
 * Lists race categories, each tied to a fixed display label that toString, getSchemaValue and the
 * fastjson write hook all return.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 人种
 */
public enum Race implements SchemaEnumValue, SchemaSupport {

    /**
     * Labels are given explicitly and keep their capitals, so unlike the name-derived enums they
     * do not follow the constant names. For example, BLACK_AFRICAN_OR_AFRICAN_AMERICAN serializes
     * as "Black or African American".
     */
    ASIAN("Asian"),
    BLACK_AFRICAN_OR_AFRICAN_AMERICAN("Black or African American"),
    WHITE("White"),
    AMERICAN_INDIAN_OR_ALASKA_NATIVE("American Indian or Alaska Native"),
    NATIVE_HAWAIIAN_OR_OTHER_PACIFIC_ISLANDER("Native Hawaiian or Other Pacific Islander"),
    OTHER_RACE("Other Race");

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","Race");
    private String schemaValueRace;

    /**
     * This is the only constructor and it takes a label, so every new constant must supply one.
     */
    Race(String schemaValueRace) {
        this.schemaValueRace = schemaValueRace;
    }

    /**
     * 获取schema Id
     *
     * @return return the schema Id.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValueRace;
    }

    /**
     * Emits the label as the JSON value. A null serializer makes this call a no-op.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueRace);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueRace;
    }
}
