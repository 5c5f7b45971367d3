/*
 * Lists six skin types whose schema strings replace the constant's underscore with a space, so
 * TYPE_IV becomes "TYPE IV". write passes that string to the fastjson serializer, and toString and
 * getSchemaValue return it. getSchemaId returns a single enumeration id shared by all constants
 * and is kept out of JSON by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SkinColor implements SchemaEnumValue, SchemaSupport {
    TYPE_I("TYPE I"),
    TYPE_II("TYPE II"),
    TYPE_III("TYPE III"),
    TYPE_IV("TYPE IV"),
    TYPE_V("TYPE V"),
    TYPE_VI("TYPE VI");

    public static final SchemaId SCHEMA_ID;

    private String schemaValueSkinColor;

    SkinColor(String schemaValueSkinColor) {
        this.schemaValueSkinColor = schemaValueSkinColor;
    }

    @Override
    public String toString() {
        return schemaValueSkinColor;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    static {
        // This runs after the six constants exist, so SCHEMA_ID is still null while any
        // constructor runs.
        SCHEMA_ID = new SchemaId("enumeration", "SkinColor");
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        // With a null serializer nothing is written.
        if (serializer != null) {
            serializer.write(schemaValueSkinColor);
        }
    }

    @Override
    public String getSchemaValue() {
        return schemaValueSkinColor;
    }
}
