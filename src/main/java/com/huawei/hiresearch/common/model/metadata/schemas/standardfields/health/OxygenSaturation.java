/*
 * Wraps one blood oxygen saturation value as an immutable Measure produced by its nested Builder.
 * The Builder takes the value in its constructor and may replace it with setOxygenSaturation
 * before build(). The schema id is a fixed constant that fastjson leaves out of serialized output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.OxygenSaturationUnitValue;

/**
 * A measurement of the saturation of oxygen in the blood
 *
 * 血氧饱和度
 */
public class OxygenSaturation extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata","OxygenSaturation");

    private OxygenSaturationUnitValue oxygenSaturation;

    /**
     * Passes the builder to the base Measure constructor first, then copies the saturation
     * reference.
     */
    private OxygenSaturation(Builder builder) {
       super(builder);
       this.oxygenSaturation = builder.oxygenSaturation;
    }

    /**
     * 获取血氧饱和度
     *
     * @return {@link OxygenSaturationUnitValue}
     */
    public OxygenSaturationUnitValue getOxygenSaturation() {
        return oxygenSaturation;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<OxygenSaturation, Builder> {
        private OxygenSaturationUnitValue oxygenSaturation;

        /**
         * 构造器
         *
         * @param oxygenSaturation {@link OxygenSaturationUnitValue}
         */
        public Builder(@NonNull OxygenSaturationUnitValue oxygenSaturation) {
            this.oxygenSaturation = oxygenSaturation;
        }

        /**
         * Overwrites the value given to the constructor, so the last call before build() wins.
         * Null is not rejected.
         */
        public Builder setOxygenSaturation(OxygenSaturationUnitValue oxygenSaturation) {
            this.oxygenSaturation = oxygenSaturation;
            return this;
        }

        @Override
        public OxygenSaturation build() {
            // Returns a new instance on each call, so setter calls made afterwards change only
            // later builds.
            return new OxygenSaturation(this);
        }
    }






}
