/*
 * Defines the sensor kinds as enum constants, each carrying a schema string equal to its constant
 * name. When fastjson calls write, it emits that string. getSchemaValue and toString return the
 * same string to other callers. getSchemaId returns one enumeration id shared by all constants,
 * and its @JSONField(serialize = false) keeps it out of JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

public enum SensorType implements SchemaEnumValue, SchemaSupport
{
    ACC("ACC"),
    PPG("PPG"),
    GYRO("GYRO"),
    ECG("ECG");



    /**
     * This field is assigned in the static block below, which runs only after every constant has
     * been built, so the constructor must not read it.
     */
    public static final SchemaId SCHEMA_ID;
    private String schemeValueSensorType;

    SensorType(String schemaValue){
        schemeValueSensorType=schemaValue;
    }
    static {
        SCHEMA_ID = new SchemaId("enumeration", "SensorType");
    }




    @JSONField(serialize = false)
    @Override
    public String getSchemaValue() {
        return schemeValueSensorType;
    }

    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            // With a null serializer nothing is written and no exception is raised.
            serializer.write(schemeValueSensorType);
        }
    }

    @Override
    public String toString() {
        return schemeValueSensorType;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
