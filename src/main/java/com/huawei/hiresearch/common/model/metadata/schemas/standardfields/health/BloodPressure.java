/*
 * Holds one blood pressure reading as an immutable Measure built through its nested Builder.
 * Systolic and diastolic values are required Builder constructor arguments. Body posture and a
 * free-text data source are optional chained settings. build copies all four values into the
 * private constructor. getSchemaId supplies the standard_bodymeasure id and is excluded from JSON
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyPosture;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.BloodPressureUnitValue;

/**
 * Represents the measured force (pressure) exerted by blood on the vascular walls.
 */
public class BloodPressure extends Measure
{
    public static final SchemaId SCHEMA_ID;

    private BloodPressureUnitValue systolicBloodPressure;

    private BloodPressureUnitValue diastolicBloodPressure;

    private BodyPosture bodyPosture;

    /**
     * This is a free-form string that stays null when setDataSource is not called.
     */
    private String dataSource;



    /**
     * Values are copied at construction, so changing the builder after build leaves this reading
     * unchanged.
     */
    private BloodPressure(BloodPressure.Builder builder) {
        super(builder);
        systolicBloodPressure=builder.systolicBloodPressure;
        diastolicBloodPressure=builder.diastolicBloodPressure;
        bodyPosture=builder.bodyPosture;
        dataSource =builder.dataSource;
    }

    public BloodPressureUnitValue getSystolicBloodPressure() {
        return systolicBloodPressure;
    }

    public BloodPressureUnitValue getDiastolicBloodPressure() {
        return diastolicBloodPressure;
    }

    public BodyPosture getBodyPosture(){
        return bodyPosture;
    }
    public String getDataSource(){
        return dataSource;
    }
    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    static {
        SCHEMA_ID = new SchemaId("standard_bodymeasure", "BloodPressure");
    }

    public static class Builder extends Measure.Builder<BloodPressure, BloodPressure.Builder> {
        private BloodPressureUnitValue systolicBloodPressure;

        private BloodPressureUnitValue diastolicBloodPressure;

        private BodyPosture bodyPosture;

        private String dataSource;

        /**
         * Argument order matters: both parameters share a type, so swapping them still compiles
         * but stores the systolic value as diastolic.
         */
        public Builder(@NonNull BloodPressureUnitValue systolicBloodPressure,
                       @NonNull BloodPressureUnitValue diastolicBloodPressure) {
            this.systolicBloodPressure = systolicBloodPressure;
            this.diastolicBloodPressure = diastolicBloodPressure;
        }


        /**
         * Sets the given body posture of the event
         *
         * @param bodyPosture body posture of the event
         * @return            the Builder instance
         */
        public BloodPressure.Builder setBodyPosture (BodyPosture bodyPosture){
            this.bodyPosture = bodyPosture;
            return this;
        }
        /**
         * Like setBodyPosture, this returns this for chaining, and a later call overwrites an
         * earlier one.
         */
        public BloodPressure.Builder setDataSource (String dataSource){
            this.dataSource =dataSource;
            return this;
        }

        @Override
        public BloodPressure build() {
            // Each call yields a separate reading built from the builder's current state.
            return new BloodPressure(this);
        }
    }
}
