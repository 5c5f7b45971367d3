/*
 * Enumerates sound kinds, each with a schema value string, under the enumeration schema
 * schemaValueAudioType. The value is derived from the constant name. toString, getSchemaValue and
 * the fastjson write hook all return or emit that same string instead of the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 类 名：AudioType.java
 * 描 述：声音类型定义
 * <p>
 */
public enum AudioType implements SchemaEnumValue, SchemaSupport {
    /**
     * 咳嗽
     */
    Cough_Sound,

    /**
     * 正常呼吸音
     */
    Normal_Breathing_Sound,

    /**
     * 加强呼吸音
     */
    Forced_Breathing_Sound,

    /**
     * 吹气音
     */
    Blowing_Sound;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "schemaValueAudioType");

    private String schemaValueAudioType;

    AudioType() {
        // Lower-cases the name and turns underscores into spaces, e.g. Forced_Breathing_Sound
        // becomes "forced breathing sound".
        this.schemaValueAudioType = name().toLowerCase().replace('_', ' ');
    }

    AudioType(String schemaValueAudioType) {
        this.schemaValueAudioType = schemaValueAudioType;
    }

    /**
     * Marked so fastjson does not serialize the schema id as a property of the value.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValueAudioType;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer writes nothing. Otherwise the constant is emitted as its schema
        // string, not its enum name.
        if (serializer != null) {
            serializer.write(schemaValueAudioType);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueAudioType;
    }
}
