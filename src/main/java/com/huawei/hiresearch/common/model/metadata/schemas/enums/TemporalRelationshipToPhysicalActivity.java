/*
 * Lists activity-timing states. Each constant's schema string is its name lowercased with
 * underscores turned into spaces, set once in the constructor. write sends that string to
 * fastjson's serializer, and toString and getSchemaValue return it. getSchemaId returns the
 * enumeration id that all constants share.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum TemporalRelationshipToPhysicalActivity implements SchemaEnumValue, SchemaSupport
{
    AT_REST,
    ACTIVE,
    BEFORE_EXERCISE,
    AFTER_EXERCISE,
    DURING_EXERCISE;

    public static final SchemaId SCHEMA_ID;

    private String schemaValueTemporalRelationshipToPhysicalActivity;
    /**
     * AT_REST yields "at rest" and DURING_EXERCISE yields "during exercise". Because the string
     * follows the name, renaming a constant changes what is serialized.
     */
    TemporalRelationshipToPhysicalActivity(){
        schemaValueTemporalRelationshipToPhysicalActivity=name().toLowerCase().replace('_',' ');
    };

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToPhysicalActivity;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // A null serializer leaves the output untouched.
        if (serializer != null) {
            serializer.write(schemaValueTemporalRelationshipToPhysicalActivity);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToPhysicalActivity;
    }

    static {
        SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToPhysicalActivity");
    }
}
