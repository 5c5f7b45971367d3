/*
 * Lists sleep stages as an enum whose schema value, toString result and written output share one
 * lowercase, space-separated string made from the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 睡眠状态
 */
public enum DescriptiveSleepStatus implements SchemaEnumValue, SchemaSupport {
    LIGHT_SLEEP,
    REM_SLEEP,
    DEEP_SLEEP,
    AWAKE,
    NAPS;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","DescriptiveSleepStatus");

    private String schemaValueDescriptiveSleepStatus;

    DescriptiveSleepStatus() {
        // Lowercases the name and turns underscores into spaces, so DEEP_SLEEP becomes "deep
        // sleep" and NAPS becomes "naps". The value is fixed once the enum has loaded.
        this.schemaValueDescriptiveSleepStatus = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveSleepStatus;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Skips writing entirely when no serializer is passed.
        if(serializer != null) {
            serializer.write(this.schemaValueDescriptiveSleepStatus);
        }
    }

    @Override
    public String toString() {
        // Matches getSchemaValue, so logging and string joins show the schema form rather than the
        // constant name.
        return this.schemaValueDescriptiveSleepStatus;
    }
}
