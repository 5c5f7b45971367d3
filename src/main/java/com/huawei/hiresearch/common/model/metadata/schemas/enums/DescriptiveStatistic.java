/*
 * Names the statistic a measure reports, such as average or median. Measure stores one of these,
 * and each serializes as a lowercase label built from its name.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;

import java.lang.reflect.Type;

/**
 * 指标统计类型
 */
public enum DescriptiveStatistic implements SchemaEnumValue, SchemaSupport {

    AVERAGE,
    COUNT,
    MAXIMUM,
    MINIMUM,
    STANDARD_DEVIATION,
    VARIANCE,
    SUM,
    MEDIAN;

    /**
     * The schema name descriptive_statistic is in snake case, unlike the camel-case schema names
     * the other enums here use.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("enumeration","descriptive_statistic");
    private String schemaValueDescriptiveStatistic;

    /**
     * STANDARD_DEVIATION becomes "standard deviation", while single-word names are simply
     * lowercased, as MAXIMUM becomes "maximum".
     */
    DescriptiveStatistic() {
        this.schemaValueDescriptiveStatistic = this.name().toLowerCase().replace('_', ' ');
    }


    /**
     * Writes that label as the JSON value. Nothing happens if the serializer is null.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueDescriptiveStatistic);
        }
    }

    @Override
    public String toString() {
        return schemaValueDescriptiveStatistic;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDescriptiveStatistic;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
