/*
 * Holds one wrist circumference length as an immutable Measure created only through its nested
 * Builder. The Builder takes the LengthUnitValue up front, and setWristCircumference() may swap
 * it. build() passes the builder to the Measure constructor before copying the length across.
 * getSchemaId() returns the fixed health data schema id and is not serialized.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * 手腕围
 */
public class WristCircumference extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "WristCircumference");
    private LengthUnitValue wristCircumference;

    private WristCircumference(Builder builder) {
        super(builder);

        wristCircumference = builder.wristCircumference;
    }

    public LengthUnitValue getWristCircumference() {
        return wristCircumference;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<WristCircumference, Builder> {
        private LengthUnitValue wristCircumference;

        public Builder(@NonNull LengthUnitValue wristCircumference) {
            this.wristCircumference = wristCircumference;
        }

        public Builder setWristCircumference(LengthUnitValue wristCircumference) {
            this.wristCircumference = wristCircumference;
            return this;
        }

        @Override
        public WristCircumference build() {
            return new WristCircumference(this);
        }
    }
}
