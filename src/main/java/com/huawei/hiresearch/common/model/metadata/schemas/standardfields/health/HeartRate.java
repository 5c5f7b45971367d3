/*
 * Represents one heart rate observation as an immutable Measure assembled by its nested Builder.
 * The Builder constructor takes the rate itself. Two optional chained setters record how the
 * reading relates in time to physical activity and to sleep. build() hands the builder to the
 * private constructor, which passes it to Measure and then copies the three fields. The schema id
 * is a shared constant hidden from fastjson output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * This health observation is used to represent the rate at which the heart is beating as a performance measure.
 * 心率
 */
public class HeartRate extends Measure {

    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata","HeartRate");

    //Heart rate value.
    private HeartRateUnitValue heartRate;

    private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;
    private TemporalRelationshipToSleep relationshipToSleep;

    /**
     * Reachable only through Builder.build(). The two relationship fields stay null when their
     * setters were not called.
     */
    private HeartRate(Builder builder) {
        super(builder);
        this.heartRate = builder.heartRate;
        this.relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
        this.relationshipToSleep = builder.relationshipToSleep;
    }

    /**
     * 获取心率值
     *
     * @return {@link HeartRateUnitValue}
     */
    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    public TemporalRelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return relationshipToPhysicalActivity;
    }

    public TemporalRelationshipToSleep getRelationshipToSleep() {
        return relationshipToSleep;
    }


    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }


    /**
     * No setter exists for the rate, so the value given to the constructor is the one every build
     * uses.
     */
    public static class Builder extends Measure.Builder<HeartRate, HeartRate.Builder> {
        //Heart rate value.
        private HeartRateUnitValue heartRate;
        private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;
        private TemporalRelationshipToSleep relationshipToSleep;

        /**
         * 设置心率的默认构造器
         *
         * @param heartRate {@link HeartRateUnitValue}
         */
        public Builder(@NonNull HeartRateUnitValue heartRate) {
            // Only an annotation guards against null; the assignment itself accepts any reference.
            this.heartRate = heartRate;
        }


        public Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        public Builder setRelationshipToSleep(TemporalRelationshipToSleep relationshipToSleep) {
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }


        @Override
        public HeartRate build() {
            // Each call creates a new HeartRate from the builder's current fields, so one builder
            // can produce several instances.
            return new HeartRate(this);
        }
    }
}
