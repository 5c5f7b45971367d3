/*
 * Lists activity types, each mapped to a lowercase label. toString, getSchemaValue and the
 * fastjson write hook all return that label, so the JSON carries it rather than the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 活动类型
 */
public enum ActivityType implements SchemaEnumValue, SchemaSupport {

    /**
     * Each constant passes its label explicitly, so renaming a constant leaves its serialized
     * value unchanged.
     */
    WALKING("walking"),
    RUNNING("running"),
    CLIMBING("climbing"),
    CYCLING("cycling"),
    SWIMMING("swimming"),
    QUIESCENCE("quiescence"),
    UNKNOWN("unknown");

    /**
     * The schema name is DescriptiveActivityType, which differs from the enum's own name.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","DescriptiveActivityType");
    private String schemaValueActivityType;

    ActivityType() {
        this.schemaValueActivityType = this.name().toLowerCase().replace('_', ' ');
    }

    ActivityType(String schemaValueActivityType) {
        this.schemaValueActivityType = schemaValueActivityType;
    }

    @Override
    public String toString() {
        return schemaValueActivityType;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Writes the label as a plain JSON string. A null serializer writes nothing and raises no
     * error.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueActivityType);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueActivityType;
    }
}
