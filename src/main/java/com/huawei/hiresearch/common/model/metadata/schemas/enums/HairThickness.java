/*
 * Grades hair thickness as normal, thin or thick, each serialized as its lowercase constant name
 * through toString, getSchemaValue and the fastjson write hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 毛发厚度
 */
public enum HairThickness implements SchemaEnumValue, SchemaSupport {
    NORMAL,
    THIN,
    THICK;

    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","HairThickness");
    private String schemaValueHairThickness ;

    /**
     * No constant here contains an underscore, so the replace step changes nothing and each label
     * is just the lowercased name, as THIN becomes "thin".
     */
    HairThickness() {
        this.schemaValueHairThickness = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String toString() {
        return schemaValueHairThickness;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueHairThickness;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Writes the label instead of the constant name. A null serializer leaves the output
     * untouched.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueHairThickness);
        }
    }
}
