/*
 * Lists sleep-timing states whose schema strings are the constant names lowercased with
 * underscores turned into spaces. write emits that string through fastjson, toString and
 * getSchemaValue return it, and getSchemaId gives the shared enumeration id.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum TemporalRelationshipToSleep implements SchemaEnumValue, SchemaSupport
{
    BEFORE_SLEEP,
    DURING_SLEEP,
    ON_WAKING,
    BEFORE_DAWN;

    public static final SchemaId SCHEMA_ID;

    private String schemaValueTemporalRelationshipToSleep;
    /**
     * ON_WAKING yields "on waking" and BEFORE_DAWN yields "before dawn". A renamed constant
     * serializes under its new name.
     */
    TemporalRelationshipToSleep(){
        schemaValueTemporalRelationshipToSleep=name().toLowerCase().replace('_',' ');
    };

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueTemporalRelationshipToSleep);
        }
    }
    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToSleep;
    }

    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToSleep;
    }

    static {
        // This runs only after the four constants are built, so SCHEMA_ID is null during their
        // construction.
        SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToSleep");
    }
}
