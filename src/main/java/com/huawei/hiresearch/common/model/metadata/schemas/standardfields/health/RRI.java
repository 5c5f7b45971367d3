/*
 * Holds one inter-beat interval reading as an immutable Measure that is made only through its
 * nested Builder. The Builder wraps a required integer as a millisecond DurationUnitValue.
 * Optional setters add a signal quality integer and the relationship to physical activity, and
 * build() copies every builder field into a new RRI. getSchemaId() supplies the fixed schema id
 * but is kept out of the JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.DurationUnit;

/**
 * 心搏间距
 */
public class RRI extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_healthdata", "RRI");
    private DurationUnitValue rri;
    private Integer sqi;
    /**
     * Makes fastjson write this enum using its toString() result instead of its constant name.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

    private RRI(Builder builder) {
        // Hands the builder to the Measure constructor before the three RRI fields are copied;
        // setter calls made on the builder afterwards do not reach an instance already built.
        super(builder);

        sqi = builder.sqi;
        rri = builder.rri;
        relationshipToPhysicalActivity = builder.relationshipToPhysicalActivity;
    }

    public DurationUnitValue getRri() {
        return rri;
    }

    public Integer getSqi() {
        return sqi;
    }

    public TemporalRelationshipToPhysicalActivity getRelationshipToPhysicalActivity() {
        return relationshipToPhysicalActivity;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<RRI, Builder> {
        private DurationUnitValue rri;
        private Integer sqi;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity;

        public Builder(@NonNull Integer rri) {
            // The plain integer is always read as milliseconds, so Builder(850) yields an interval
            // of 850 ms; @NonNull is only a lint hint and is not checked at runtime.
            this.rri = new DurationUnitValue<>(rri, DurationUnit.MILLISECOND);
        }

        /**
         * Replaces the millisecond value from the constructor with any DurationUnitValue, whatever
         * its unit.
         */
        public Builder setRri(DurationUnitValue rri) {
            this.rri = rri;
            return this;
        }

        public Builder setSqi(Integer sqi) {
            this.sqi = sqi;
            return this;
        }

        public Builder setRelationshipToPhysicalActivity(TemporalRelationshipToPhysicalActivity relationshipToPhysicalActivity) {
            this.relationshipToPhysicalActivity = relationshipToPhysicalActivity;
            return this;
        }

        @Override
        public RRI build() {
            return new RRI(this);
        }
    }
}
