/*
 * Models a single three-axis acceleration sample under the "standard_sensor" schema namespace. A
 * caller creates a Builder with the x, y and z values, may set the sensor body location or replace
 * any axis, and then calls build. build copies each builder field into a new Acceleration, which
 * offers getters but no setters. getSchemaId returns a fixed id that fastjson leaves out of its
 * output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.AccelerationUnitValue;

/**
 * Representation of acceleration.
 */
public class Acceleration extends Measure {

    /**
     * Every instance shares this one object, because getSchemaId returns it, so all Acceleration
     * records report the namespace "standard_sensor" and the name "Acceleration".
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "Acceleration");
    private AccelerationUnitValue acceleration_x;
    private AccelerationUnitValue acceleration_y;
    private AccelerationUnitValue acceleration_z;
    /**
     * This field is optional and stays null unless setSensorBodyLocation was called on the builder
     * before build.
     */
    private BodyLocation sensorBodyLocation;

    private Acceleration(Builder builder) {
        // Measure reads its own share of the same builder here, and Java requires this call to
        // come before the field copies below.
        super(builder);
        this.acceleration_x = builder.acceleration_x;
        this.acceleration_y = builder.acceleration_y;
        this.acceleration_z = builder.acceleration_z;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public AccelerationUnitValue getAcceleration_x() {
        return this.acceleration_x;
    }

    public AccelerationUnitValue getAcceleration_y() {
        return this.acceleration_y;
    }

    public BodyLocation getSensorBodyLocation() {
        return this.sensorBodyLocation;
    }

    public AccelerationUnitValue getAcceleration_z() {
        return this.acceleration_z;
    }

    /**
     * The serialize = false annotation stops fastjson from writing the schema id as a property, so
     * the id is available only through this method.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<Acceleration, Builder> {
        private AccelerationUnitValue acceleration_x;
        private AccelerationUnitValue acceleration_y;
        private AccelerationUnitValue acceleration_z;
        private BodyLocation sensorBodyLocation;

        public Builder(@NonNull AccelerationUnitValue acceleration_x, @NonNull AccelerationUnitValue acceleration_y,
                       @NonNull AccelerationUnitValue acceleration_z) {
            this.acceleration_x = acceleration_x;
            this.acceleration_y = acceleration_y;
            this.acceleration_z = acceleration_z;
        }

        public Builder setAcceleration_x(AccelerationUnitValue acceleration_x) {
            this.acceleration_x = acceleration_x;
            return this;
        }

        public Builder setAcceleration_y(AccelerationUnitValue acceleration_y) {
            this.acceleration_y = acceleration_y;
            return this;
        }

        public Builder setAcceleration_z(AccelerationUnitValue acceleration_z) {
            this.acceleration_z = acceleration_z;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        @Override
        public Acceleration build() {
            return new Acceleration(this);
        }
    }
}
