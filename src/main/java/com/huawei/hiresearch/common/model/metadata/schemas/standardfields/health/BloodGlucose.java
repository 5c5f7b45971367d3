/*
 * Holds one blood glucose reading as an immutable Measure created through its nested Builder. The
 * Builder takes the glucose value in its constructor and collects the optional specimen source and
 * the meal and sleep relationships through chained setters. build then copies these into a new
 * BloodGlucose. The reading exposes getters only. getSchemaId returns the standard_bodymeasure id
 * and is kept out of JSON by its annotation.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.TemporalRelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodGlucoseUnitValue;

public class BloodGlucose extends Measure
{
    public static final SchemaId SCHEMA_ID;

    private BloodGlucoseUnitValue bloodGlucose;

    /**
     * These optional fields stay null when the matching builder setter was never called.
     */
    private SpecimenSource specimenSource;
    private TemporalRelationshipToMeal relationshipToMeal;
    private TemporalRelationshipToSleep relationshipToSleep;

    /**
     * The constructor is private, so instances come only from Builder.build. super(builder) hands
     * the builder to Measure before the four fields are copied. Later changes to the builder do
     * not reach an already built reading.
     */
    private BloodGlucose(BloodGlucose.Builder builder){
        super(builder);
        bloodGlucose=builder.bloodGlucose;
        specimenSource=builder.specimenSource;
        relationshipToMeal=builder.relationshipToMeal;
        relationshipToSleep=builder.relationshipToSleep;
    }
    public BloodGlucoseUnitValue getBloodGlucose() {
        return bloodGlucose;
    }
    public TemporalRelationshipToMeal getRelationshipToMeal() {
        return relationshipToMeal;
    }
    public  TemporalRelationshipToSleep getRelationshipToSleep(){
        return relationshipToSleep;
    }
    public SpecimenSource getSpecimenSource(){
        return specimenSource;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    static {
        SCHEMA_ID = new SchemaId("standard_bodymeasure", "BloodGlucose");
    }

    /**
     * This class mirrors BloodGlucose's fields. Only the glucose value is required, and it is
     * supplied through the constructor.
     */
    public static class Builder extends Measure.Builder<BloodGlucose, BloodGlucose.Builder> {
        private BloodGlucoseUnitValue bloodGlucose;
        private SpecimenSource specimenSource;
        private TemporalRelationshipToMeal relationshipToMeal;
        private TemporalRelationshipToSleep relationshipToSleep;

        public Builder(@NonNull BloodGlucoseUnitValue bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }

        /**
         * Sets the given blood sample type.
         *
         * @param specimenSource blood sample type
         * @return            the Builder instance
         */
        public BloodGlucose.Builder setBloodSpecimenType(SpecimenSource specimenSource) {
            // The argument is stored as the specimen source, and the method returns this so calls
            // can be chained.
            this.specimenSource = specimenSource;
            return this;
        }

        /**
         * Sets the given temporal relationship to meal.
         *
         * @param relationshipToMeal      Temporal Relationship ToMeal
         * @return                    the Builder instance
         */
        public BloodGlucose.Builder setTemporalRelationshipToMeal(TemporalRelationshipToMeal relationshipToMeal) {
            this.relationshipToMeal = relationshipToMeal;
            return this;
        }

        /**
         * Sets the given temporal relationship to sleep.
         *
         * @param relationshipToSleep       Temporal Relationship To Sleep
         * @return                      the Builder instance
         */
        public BloodGlucose.Builder setTemporalRelationshipToSleep (TemporalRelationshipToSleep relationshipToSleep ){
            // Passing null clears a previously set relationship.
            this.relationshipToSleep = relationshipToSleep;
            return this;
        }

        @Override
        public BloodGlucose build() {
            // Each call makes a new BloodGlucose from the builder's current values, so one builder
            // can produce several readings.
            return new BloodGlucose(this);
        }
    }
}
