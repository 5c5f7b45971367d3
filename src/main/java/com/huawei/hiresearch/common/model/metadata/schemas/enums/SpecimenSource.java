/*
 * Schema enumeration of blood-glucose specimen source, currently with the single constant BREATH.
 * Its text form, schema value and JSON output all use the stored string "breath" rather than the
 * constant name. The shared schema id is hidden from serialization.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 血糖样本来源
 */
public enum SpecimenSource implements SchemaEnumValue, SchemaSupport {
    BREATH("breath");

    /**
     * The same id is shared by every constant, so new constants need no id of their own.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration", "SpecimenSource");

    private String schemaValueSpecimenSource;

    SpecimenSource(String schemaValueSpecimenSource) {
        this.schemaValueSpecimenSource = schemaValueSpecimenSource;
    }

    @Override
    public String toString() {
        return schemaValueSpecimenSource;
    }

    /**
     * Kept out of fastjson output, so only the string value is written.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Replaces fastjson's default enum output, so BREATH becomes "breath". Nothing is written when
     * the serializer is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueSpecimenSource);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSpecimenSource;
    }
}
