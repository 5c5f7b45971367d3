/*
 * Body-height measure built only through its nested Builder, which requires a length value up
 * front. The private constructor first hands the builder to the parent measure constructor, then
 * copies the height. The schema id is fixed and hidden from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 身高
 */
public class BodyHeight extends Measure {
    /**
     * Every instance reports this same id, and it is never serialized.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyHeight");

    private LengthUnitValue bodyHeight;

    private BodyHeight(Builder builder) {
        super(builder);
        bodyHeight = builder.bodyHeight;
    }

    public LengthUnitValue getBodyHeight() {
        return bodyHeight;
    }

    /**
     * Excluded from fastjson output, so the serialized form carries the measure data without the
     * id.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<BodyHeight, Builder> {
        private LengthUnitValue bodyHeight;

        public Builder(@NonNull LengthUnitValue bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        @Override
        public BodyHeight build() {
            return new BodyHeight(this);
        }
    }
}
