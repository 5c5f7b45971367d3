/*
 * Describes a wet or dry reading of the body surface as an immutable Measure built through its
 * nested Builder. The caller passes the wet status to the Builder constructor, may set a body
 * location, and then calls build(), which copies the builder's fields into a new instance. The
 * schema id is a fixed class constant; its getter is marked so fastjson leaves it out of
 * serialized output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.WetStatus;

/**
 * 人体表面的湿度
 */
public class BodySurfaceWetStatus extends Measure {

    /**
     * One object shared by every instance; getSchemaId returns this same reference.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata","BodySurfaceWetStatus");

    private BodyLocation bodyLocation;

    private WetStatus wetStatus;

    /**
     * Private, so instances come only from Builder.build(). It hands the builder to the base
     * Measure constructor before copying this class's two fields.
     */
    private BodySurfaceWetStatus(Builder builder) {
        super(builder);
        this.bodyLocation = builder.bodyLocation;
        this.wetStatus = builder.wetStatus;
    }

    /**
     * 获取身体部位
     *
     * @return {@link BodyLocation}
     */
    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    /**
     * 获取体表湿度结果
     *
     * @return {@link WetStatus}
     */
    public WetStatus getWetStatus() {
        return wetStatus;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<BodySurfaceWetStatus, Builder> {

        /**
         * Left null unless setBodyLocation is called.
         */
        private BodyLocation bodyLocation;
        private WetStatus wetStatus;

        /**
         * 默认构造器
         *
         * @param wetStatus {@link WetStatus}
         */
        public Builder(@NonNull WetStatus wetStatus) {
            // The @NonNull mark is only an annotation and nothing here rejects null. setWetStatus
            // can later replace this value.
            this.wetStatus = wetStatus;
        }

        /**
         * 设置人体的身体部位信息
         * @param bodyLocation {@link BodyLocation}
         * @return {@link Builder}
         */
        public Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;

            return this;
        }

        /**
         * 设置体表湿度
         *
         * @param wetStatus {@link WetStatus}
         * @return {@link Builder}
         */
        public Builder setWetStatus(WetStatus wetStatus) {
            this.wetStatus = wetStatus;

            return this;
        }

        @Override
        public BodySurfaceWetStatus build() {
            return new BodySurfaceWetStatus(this);
        }
    }

}
