/*
 * Records a temperature measurement at a body location as an immutable Measure built through its
 * nested Builder. The Builder constructor takes the location and the core temperature. The chained
 * setters add skin, mainboard and ambient temperatures and a confidence. build() copies every
 * builder field into a new instance through the private constructor. Afterwards only getters are
 * exposed, and getSchemaId returns a fixed class constant that fastjson omits from serialized
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/**
 * 人体的温度
 */
public class BodyTemperature extends Measure {
    /**
     * One id shared by all instances, in the standard_bodymeasure group rather than the
     * standard_healthdata group that the other measures here use.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_bodymeasure","BodyTemperature");

    private BodyLocation bodyLocation;
    // 核心体温
    private TemperatureUnitValue bodyTemperature;
    //皮肤温度
    private TemperatureUnitValue skinTemperature;
    // 主板温度
    private TemperatureUnitValue mainBoardTemperature;
    // 环境温度
    private TemperatureUnitValue ambientTemperature;
    // 置信度
    private double confidence;

    /**
     * Copies each builder field by reference, so later setter calls on the builder do not alter
     * this object. The unit value objects themselves are still shared with the builder.
     */
    private BodyTemperature(Builder builder) {
        super(builder);
        this.bodyLocation = builder.bodyLocation;
        this.bodyTemperature = builder.bodyTemperature;
        this.skinTemperature = builder.skinTemperature;
        this.mainBoardTemperature = builder.mainBoardTemperature;
        this.ambientTemperature = builder.ambientTemperature;
        this.confidence = builder.confidence;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public TemperatureUnitValue getBodyTemperature() {
        return bodyTemperature;
    }

    public TemperatureUnitValue getSkinTemperature() {
        return skinTemperature;
    }

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    public TemperatureUnitValue getMainBoardTemperature() {
        return mainBoardTemperature;
    }

    /**
     * Returns 0.0 when setConfidence was never called, so an unset confidence cannot be told apart
     * from an explicit zero.
     */
    public double getConfidence() {
        return confidence;
    }

    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


    /**
     * Collects values for one BodyTemperature and can be reused. Each build() returns a new
     * instance holding the values set at that moment.
     */
    public static class Builder extends Measure.Builder<BodyTemperature, Builder> {
        private BodyLocation bodyLocation;

        // 核心体温
        private TemperatureUnitValue bodyTemperature;

        //皮肤温度
        private TemperatureUnitValue skinTemperature;

        // 主板温度
        private TemperatureUnitValue mainBoardTemperature;

        // 环境温度
        private TemperatureUnitValue ambientTemperature;

        // 置信度
        private double confidence;

        /**
         * BodyTemperature的构造器
         *
         * @param bodyLocation {@link BodyLocation}
         * @param bodyTemperature {@link TemperatureUnitValue}
         */
        public Builder(@NonNull BodyLocation bodyLocation, @NonNull TemperatureUnitValue bodyTemperature) {
            // @NonNull is a static hint only, and these assignments accept null. setBodyLocation
            // and setBodyTemperature can overwrite both values afterwards.
            this.bodyLocation = bodyLocation;
            this.bodyTemperature = bodyTemperature;
        }

        /**
         * 设置BodyLocation
         *
         * @param bodyLocation {@link BodyLocation}
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setBodyLocation(BodyLocation bodyLocation) {
            this.bodyLocation = bodyLocation;
            return this;
        }

        /**
         * 设置温度
         *
         * @param bodyTemperature {@link TemperatureUnitValue}
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setBodyTemperature(TemperatureUnitValue bodyTemperature) {
            this.bodyTemperature = bodyTemperature;
            return this;
        }

        /**
         * 设置皮肤温度
         *
         * @param skinTemperature {@link TemperatureUnitValue}
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setSkinTemperature(TemperatureUnitValue skinTemperature) {
            // Optional; the skin, mainboard and ambient temperatures stay null unless their
            // setters are called.
            this.skinTemperature = skinTemperature;
            return this;
        }

        /**
         * 设置主板温度
         *
         * @param mainBoardTemperature {@link TemperatureUnitValue}
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setMainBoardTemperature(TemperatureUnitValue mainBoardTemperature) {
            this.mainBoardTemperature = mainBoardTemperature;
            return this;
        }

        /**
         * 设置环境温度
         *
         * @param ambientTemperature {@link TemperatureUnitValue}
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        /**
         * 设置置信度
         *
         * @param confidence 置信度
         * @return {@link BodyTemperature.Builder}
         */
        public Builder setConfidence(double confidence) {
            // No range check is applied, so any double, including a negative value or NaN, is
            // stored unchanged.
            this.confidence = confidence;
            return this;
        }

        @Override
        public BodyTemperature build() {
            // Reads the builder's fields at the moment of this call, so setters called afterwards
            // affect only later builds.
            return new BodyTemperature(this);
        }
    }
}
