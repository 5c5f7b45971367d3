/*
 * Lists the atrial fibrillation risk levels as an enum. In schema output each constant stands for
 * itself by a lowercase string built from its name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤风险等级
 */
public enum DescriptiveAFRiskLevel implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    LOW,
    MEDIUM,
    HIGH;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","DescriptiveAFRiskLevel");

    private String schemaValueDescriptiveAFRiskLevel;

    DescriptiveAFRiskLevel() {
        // Runs once for each constant when the enum loads. These names have no underscores, so the
        // result is just the lowercased name; MEDIUM gives "medium".
        this.schemaValueDescriptiveAFRiskLevel = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveAFRiskLevel;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveAFRiskLevel;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // Writes the lowercase string, not the constant name. With a null serializer nothing is
        // written.
        if(serializer != null) {
            serializer.write(this.schemaValueDescriptiveAFRiskLevel);
        }
    }
}
