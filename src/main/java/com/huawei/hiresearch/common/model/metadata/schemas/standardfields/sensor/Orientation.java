/*
 * Models one angular-velocity sample on the x, y and z axes under the "standard_sensor" namespace.
 * A Builder takes all three axis values, its optional setters add the body location or swap an
 * axis, and build copies the builder fields into a new Orientation that is read through getters
 * only. getSchemaId returns a fixed id that fastjson leaves out of the output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AngularVelocityUnitValue;

/**
 * Orientation sensor data as angular velocity along the x, y and z axes.
 */
public class Orientation extends Measure {

    /**
     * getSchemaId returns this single shared object, so every Orientation reports the namespace
     * "standard_sensor" and the name "Orientation".
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "Orientation");
    private AngularVelocityUnitValue angularVelocity_x;
    private AngularVelocityUnitValue angularVelocity_y;
    private AngularVelocityUnitValue angularVelocity_z;
    /**
     * This field is optional and stays null unless setSensorBodyLocation ran on the builder before
     * build.
     */
    private BodyLocation sensorBodyLocation;

    private Orientation(Builder builder) {
        // Measure takes its own fields from the same builder, and Java requires this call before
        // the axis values are copied.
        super(builder);
        this.angularVelocity_x = builder.angularVelocity_x;
        this.angularVelocity_y = builder.angularVelocity_y;
        this.angularVelocity_z = builder.angularVelocity_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public BodyLocation getSensorBodyLocation() {
        return this.sensorBodyLocation;
    }

    public AngularVelocityUnitValue getAngularVelocity_x() {
        return this.angularVelocity_x;
    }

    public AngularVelocityUnitValue getAngularVelocity_y() {
        return this.angularVelocity_y;
    }

    public AngularVelocityUnitValue getAngularVelocity_z() {
        return this.angularVelocity_z;
    }

    /**
     * The serialize = false annotation keeps the schema id out of fastjson output, so callers get
     * it only by calling this method.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<Orientation, Builder> {
        private AngularVelocityUnitValue angularVelocity_x;
        private AngularVelocityUnitValue angularVelocity_y;
        private AngularVelocityUnitValue angularVelocity_z;
        private BodyLocation sensorBodyLocation;

        public Builder(@NonNull AngularVelocityUnitValue angularVelocity_x,
                       @NonNull AngularVelocityUnitValue angularVelocity_y,
                       @NonNull AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_x = angularVelocity_x;
            this.angularVelocity_y = angularVelocity_y;
            this.angularVelocity_z = angularVelocity_z;
        }

        /**
         * This overwrites the x value passed to the constructor. The y and z setters work the same
         * way, and only the last call before build counts.
         */
        public Builder setAngularVelocity_x(AngularVelocityUnitValue angularVelocity_x) {
            this.angularVelocity_x = angularVelocity_x;
            return this;
        }

        public Builder setAngularVelocity_y(AngularVelocityUnitValue angularVelocity_y) {
            this.angularVelocity_y = angularVelocity_y;
            return this;
        }

        public Builder setAngularVelocity_z(AngularVelocityUnitValue angularVelocity_z) {
            this.angularVelocity_z = angularVelocity_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        @Override
        public Orientation build() {
            return new Orientation(this);
        }
    }
}
