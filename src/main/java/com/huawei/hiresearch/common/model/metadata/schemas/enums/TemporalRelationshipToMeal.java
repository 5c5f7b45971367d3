/*
 * Lists meal-timing states whose schema strings come from the constant names, lowercased with
 * underscores turned into spaces. One constant supplies its own string instead. That string is
 * what write emits to fastjson and what toString and getSchemaValue return. getSchemaId yields the
 * shared enumeration id and is excluded from JSON by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum TemporalRelationshipToMeal implements SchemaEnumValue, SchemaSupport {
    FASTING,
    NOT_FASTING,
    BEFORE_MEAL,
    BEFORE_BREAKFAST,
    AFTER_BREAKFAST,
    BEFORE_LUNCH,
    AFTER_LUNCH,
    BEFORE_DINNER,
    AFTER_DINNER,
    /**
     * This constant passes an explicit string because the name-derived form would read "two hours
     * postprandial" rather than "2 hours postprandial".
     */
    TWO_HOURS_POSTPRANDIAL("2 hours postprandial"),
    WITH_MEAL;

    public static final SchemaId SCHEMA_ID;

    private String schemaValueTemporalRelationshipToMeal;

    TemporalRelationshipToMeal(String schemaValueTemporalRelationshipToMeal) {
        this.schemaValueTemporalRelationshipToMeal = schemaValueTemporalRelationshipToMeal;
    }

    /**
     * Derives the string from the constant name, so BEFORE_BREAKFAST gives "before breakfast" and
     * NOT_FASTING gives "not fasting". name() is already available when the constructor body runs.
     * Renaming a constant therefore changes its serialized value.
     */
    TemporalRelationshipToMeal() {
        this.schemaValueTemporalRelationshipToMeal = name().toLowerCase().replace('_', ' ');
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueTemporalRelationshipToMeal);
        }
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueTemporalRelationshipToMeal;
    }

    @Override
    public String toString() {
        return schemaValueTemporalRelationshipToMeal;
    }

    static {
        // This runs after all constants are built, so constructors must not rely on SCHEMA_ID.
        SCHEMA_ID = new SchemaId("enumeration", "TemporalRelationshipToMeal");
    }
}
