/*
 * Duration unit enum whose text form, schema value and JSON output all use the short schema
 * string. For example, SECOND is written as "sec" and MINUTE as "min", not as constant names.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

import java.lang.reflect.Type;

/**
 * Unit of the standard field 'duration'.
 *
 */
public enum DurationUnit implements Unit {
    /**
     * millisecond.
     */
    MILLISECOND("ms"),
    /**
     * second.
     */
    SECOND("sec"),
    /**
     * minute.
     */
    MINUTE("min");

    /**
     * Every outward form of a constant comes from this one string.
     */
    private String schemaValueDurationUnit;

    DurationUnit(String schemaValueDurationUnit) {
        this.schemaValueDurationUnit = schemaValueDurationUnit;
    }

    /**
     * fastjson calls this rather than its default enum handling, so MILLISECOND is written as
     * "ms". A null serializer writes nothing.
     */
    @Override
    public void write(JSONSerializer serializer, Object fieldName, Type fieldType, int features) {
        if (serializer != null) {
            serializer.write(schemaValueDurationUnit);
        }
    }

    @Override
    public String toString() {
        return schemaValueDurationUnit;
    }

    @Override
    public String getSchemaValue() {
        return schemaValueDurationUnit;
    }
}
