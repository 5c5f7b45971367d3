/*
 * Defines the respiratory risk levels, each with a schema value that is its constant name in lower
 * case with underscores turned into spaces, so HIGH becomes "high". toString(), getSchemaValue()
 * and write() all return or emit that same string. getSchemaId() gives the enumeration schema id
 * without being serialized.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * Enumerated respiratory risk level; serialized as the lower-case constant name.
 */
public enum RespiratoryRiskLevel implements SchemaEnumValue, SchemaSupport {
    LOW, HIGH, UNKNOWN;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "RespiratoryRiskLevel");

    private String schemaValueRespiratoryRiskLevel = name().toLowerCase().replace('_', ' ');

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return schemaValueRespiratoryRiskLevel;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueRespiratoryRiskLevel;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueRespiratoryRiskLevel);
        }
    }
}
