/*
 * Lists body postures, each stored and serialized as a label built from its constant name and
 * returned by toString, getSchemaValue and the fastjson write hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 姿势类
 */
public enum BodyPosture implements SchemaEnumValue, SchemaSupport {

    SITTING,
    LYING_DOWN,
    STANDING,
    SEMI_RECUMBENT;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","BodyPosture");
    private String schemaValueBodyPosture;

    /**
     * Lowercases the name and swaps underscores for spaces, so LYING_DOWN yields "lying down" and
     * SEMI_RECUMBENT yields "semi recumbent", with no hyphen.
     */
    BodyPosture() {
        this.schemaValueBodyPosture = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String toString() {
        return schemaValueBodyPosture;
    }

    /**
     * A null serializer is ignored. Otherwise the label is written in place of the constant name.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueBodyPosture);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBodyPosture;
    }


    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
