/*
 * Body-weight measure created only through its nested Builder, which requires a mass value. The
 * private constructor passes the builder to the parent first and then copies the weight. The fixed
 * schema id is hidden from JSON.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * 体重
 */
public class BodyWeight extends Measure {
    /**
     * Every instance shares this id, and it is not serialized.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure", "BodyWeight");

    private MassUnitValue bodyWeight;

    private BodyWeight(Builder builder) {
        super(builder);
        bodyWeight = builder.bodyWeight;
    }

    public MassUnitValue getBodyWeight() {
        return bodyWeight;
    }

    /**
     * Hidden from fastjson output, so only the measure data appears.
     */
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<BodyWeight, Builder> {
        private MassUnitValue bodyWeight;

        public Builder(@NonNull MassUnitValue bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        @Override
        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
