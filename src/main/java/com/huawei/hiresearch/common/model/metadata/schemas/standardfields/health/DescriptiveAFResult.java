/*
 * Lists the atrial fibrillation analysis outcomes as an enum. Its schema value, its toString
 * result and what write emits are all the same lowercase string derived from the constant name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 房颤分析结果
 */
public enum DescriptiveAFResult implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    IRREGULAR_RHYTHM,
    HIGHHEARTRATE,
    LOWHEARTRATE;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","DescriptiveAFResult");

    private String schemaValueDescriptiveAFResult;

    DescriptiveAFResult() {
        // Computed once per constant by lowercasing the name and turning each underscore into a
        // space. IRREGULAR_RHYTHM gives "irregular rhythm", while HIGHHEARTRATE has no underscore
        // and stays "highheartrate".
        this.schemaValueDescriptiveAFResult = this.name().toLowerCase().replace('_',' ');
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return this.schemaValueDescriptiveAFResult;
    }

    @Override
    public String toString() {
        return this.schemaValueDescriptiveAFResult;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer makes the call write nothing.
        if(serializer != null) {
            serializer.write(this.schemaValueDescriptiveAFResult);
        }
    }
}
