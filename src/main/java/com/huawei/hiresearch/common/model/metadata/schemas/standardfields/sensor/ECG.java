/*
 * Models one ECG recording under the "standard_sensor" namespace: a list of voltage samples plus
 * optional details of where and under what conditions it was taken, namely skin, hair, wrist size
 * and ambient temperature. A Builder is created with the voltage list, its optional setters add
 * the details, and build copies every builder field into a new ECG that has getters but no
 * setters. Only the voltage is asked for up front, and every other field stays null unless its
 * setter runs before build.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.VoltageUnitValue;

import java.util.List;

/**
 * ECG sensor data includes voltage readings, along with supplemental data on the measurement conditions,
 * such as the skin and hair under the sensor.
 */
public class ECG extends Measure {

    /**
     * getSchemaId returns this one shared object, so every ECG reports the namespace
     * "standard_sensor" and the name "ECG".
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "ECG");
    private WristCircumference measurementWristCircumference;
    private SkinColor skinColor;
    private SkinToneUniformity skinToneUniformity;
    private AmbientTemperature measurementAmbientTemperature;
    private HairThickness hairThickness;
    /**
     * This holds the same list the builder was given, not a copy, so changes the caller makes to
     * that list later also show in what getVoltage returns.
     */
    private List<VoltageUnitValue> voltage;
    private BodyLocation sensorBodyLocation;

    private ECG(Builder builder) {
        // Measure reads its own part of the builder first, and Java requires this call before the
        // subclass field copies.
        super(builder);
        this.measurementWristCircumference = builder.measurementWristCircumference;
        this.skinColor = builder.skinColor;
        this.skinToneUniformity = builder.skinToneUniformity;
        this.measurementAmbientTemperature = builder.measurementAmbientTemperature;
        this.hairThickness = builder.hairThickness;
        this.voltage = builder.voltage;
        this.sensorBodyLocation = builder.sensorBodyLocation;
    }

    public BodyLocation getSensorBodyLocation() {
        return this.sensorBodyLocation;
    }

    public WristCircumference getMeasurementWristCircumference() {
        return this.measurementWristCircumference;
    }

    public AmbientTemperature getMeasurementAmbientTemperature() {
        return this.measurementAmbientTemperature;
    }

    public SkinToneUniformity getSkinToneUniformity() {
        return this.skinToneUniformity;
    }

    public SkinColor getSkinColor() {
        return this.skinColor;
    }

    public List<VoltageUnitValue> getVoltage() {
        return this.voltage;
    }

    public HairThickness getHairThickness() {
        return this.hairThickness;
    }

    /**
     * The serialize = false annotation keeps fastjson from emitting the schema id as a property,
     * so it is reachable only through this call.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * Each setter returns this same builder, so calls can chain, for example new
     * Builder(samples).setSkinColor(color).setHairThickness(thickness).build().
     */
    public static class Builder extends Measure.Builder<ECG, Builder> {
        private WristCircumference measurementWristCircumference;
        private SkinColor skinColor;
        private SkinToneUniformity skinToneUniformity;
        private AmbientTemperature measurementAmbientTemperature;
        private HairThickness hairThickness;
        private List<VoltageUnitValue> voltage;
        private BodyLocation sensorBodyLocation;

        /**
         * There is no null or empty check here, so a null or zero-length list is accepted and
         * passed unchanged to the built ECG.
         */
        public Builder(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
        }

        public Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        public Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        /**
         * This replaces the list given to the constructor, and only the last value set before
         * build reaches the ECG.
         */
        public Builder setVoltage(List<VoltageUnitValue> voltage) {
            this.voltage = voltage;
            return this;
        }

        public Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        @Override
        public ECG build() {
            return new ECG(this);
        }
    }
}
