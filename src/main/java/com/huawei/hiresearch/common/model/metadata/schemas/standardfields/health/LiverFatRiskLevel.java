/*
 * Lists liver fat risk levels as an enum. Each constant is represented in schema data, in toString
 * and in write output by one derived lowercase string.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 脂肪肝风险等级
 */
public enum LiverFatRiskLevel implements SchemaEnumValue, SchemaSupport {
    
    NORMAL,
    LOW,
    MEDIUM_HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","LiverFatRiskLevel");

    private String schemaValueLiverFatRiskLevel;

     LiverFatRiskLevel() {
        // Fixed once per constant. MEDIUM_HIGH becomes "medium high" because the underscore turns
        // into a space, while NORMAL and LOW are only lowercased.
        this.schemaValueLiverFatRiskLevel = (this.name().toLowerCase().replace('_',' '));
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String toString() {
        return this.schemaValueLiverFatRiskLevel;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueLiverFatRiskLevel;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Writes the derived string instead of the constant name, and does nothing when the
        // serializer is null.
        if(serializer != null) {
            serializer.write(this.schemaValueLiverFatRiskLevel);
        }
    }
}
