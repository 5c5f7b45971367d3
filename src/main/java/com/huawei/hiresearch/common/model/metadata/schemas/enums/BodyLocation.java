/*
 * Lists body locations for measurements, each serialized as a lowercase label derived from the
 * constant name. The same label feeds toString, getSchemaValue and the fastjson write hook.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 身体部位
 */
public enum BodyLocation implements SchemaEnumValue, SchemaSupport {

    /**
     * 左脚踝
     */
    LEFT_ANKLE,
    /**
     * 右脚踝
     */
    RIGHT_ANKLE,
    /**
     * 左髋部
     */
    LEFT_HIP,
    /**
     * 右髋部
     */
    RIGHT_HIP,
    /**
     * 左大腿
     */
    LEFT_THIGH,
    /**
     * 右大腿
     */
    RIGHT_THIGH,
    /**
     * 左侧胸廓
     */
    LEFT_THORAX,
    /**
     * 中左胸
     */
    MIDDLE_LEFT_THORAX,
    /**
     * 左上臂
     */
    LEFT_UPPER_ARM,
    /**
     * 右上臂
     */
    RIGHT_UPPER_ARM,
    /**
     * 左腕
     */
    LEFT_WRIST,
    /**
     * 右腕
     */
    RIGHT_WRIST,
    /**
     * 手部
     */
    HANDS,
    /**
     * 脚部
     */
    FEET,
    /**
     * 躯干
     */
    TORSO,
    /**
     * 腹部
     */
    ABDOMEN,
    /**
     * 心脏
     */
    HEART,
    /**
     * 肺部
     */
    PULMONARY;

    /**
     * Schema id under the enumeration namespace. getSchemaId's annotation keeps it out of the JSON
     * output.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","BodyLocation");
    private String schemaValueBodyLocation;

    /**
     * Every constant uses this constructor, so each label comes from its name: LEFT_UPPER_ARM
     * becomes "left upper arm" and MIDDLE_LEFT_THORAX becomes "middle left thorax". Renaming a
     * constant therefore changes its serialized value.
     */
    BodyLocation() {
        this.schemaValueBodyLocation = this.name().toLowerCase().replace('_', ' ');
    }

    @Override
    public String getSchemaValue() {
        return schemaValueBodyLocation;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Writes the derived label as the JSON value. With a null serializer the call does nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueBodyLocation);
        }
    }

    /**
     * Returns the same label, so string concatenation and logging show the schema value rather
     * than the constant name.
     */
    @Override
    public String toString() {
        return schemaValueBodyLocation;
    }
}
