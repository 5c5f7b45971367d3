/*
 * Lists skin wetness states whose schema strings are derived from the constant names in the
 * constructor. write hands that string to fastjson, and toString and getSchemaValue return it.
 * getSchemaId returns the shared enumeration id.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum WetStatus implements SchemaEnumValue, SchemaSupport
{
    DRY,
    SWEAT,
    AFTER_WASHING,
    AFTER_BATHING;

    public static final SchemaId SCHEMA_ID;

    private String schemaValueWetStatus;

    /**
     * AFTER_BATHING becomes "after bathing" and DRY stays "dry". The serialized value tracks the
     * constant name.
     */
    WetStatus(){
        schemaValueWetStatus=name().toLowerCase().replace('_',' ');
    };

    @Override
    public String toString() {
        return schemaValueWetStatus;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueWetStatus;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueWetStatus);
        }
    }

    static {
        SCHEMA_ID = new SchemaId("enumeration", "WetStatus");
    }
}
