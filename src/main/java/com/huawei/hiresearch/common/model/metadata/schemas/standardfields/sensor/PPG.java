/*
 * Models one photoplethysmogram recording under the "standard_sensor" namespace. It holds raw
 * integer samples for the green, red, infrared and ambient light channels, plus optional details
 * such as wrist circumference, skin, hair, ambient temperature, body location and a time frame.
 * Unlike the other sensor builders in this package, PPG.Builder takes no constructor arguments, so
 * every field is optional and stays null unless its setter runs before build. build copies each
 * builder field into a new PPG that offers getters only, and getSchemaId returns a fixed id that
 * fastjson leaves out.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.HairThickness;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinColor;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SkinToneUniformity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.AmbientTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.WristCircumference;

/**
 * Photoplethysmogram sensor data includes PPG values, along with supplemental data on the measurement
 * conditions, such as the skin and hair under the sensor.
 */
public class PPG extends Measure {

    /**
     * getSchemaId returns this one shared object, so every PPG reports the namespace
     * "standard_sensor" and the name "PPG".
     */
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sensor", "PPG");
    // Sample arrays per light channel, serialized without circular reference detection.
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] greenLight;
    /**
     * The annotation is set per field, so any new channel array needs its own copy of it to be
     * serialized the same way.
     */
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] redLight;
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] infraredLight;
    @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
    private int[] ambientLight;
    private WristCircumference measurementWristCircumference;
    private SkinColor skinColor;
    private SkinToneUniformity skinToneUniformity;
    private AmbientTemperature measurementAmbientTemperature;
    private HairThickness hairThickness;
    private BodyLocation sensorBodyLocation;
    /**
     * PPG keeps this in its own field, and getTimeFrame below is overridden to return it rather
     * than anything Measure holds.
     */
    private TimeFrame timeFrame;

    private PPG(Builder builder) {
        // Measure fills its own part from the same builder, and Java requires this before the
        // subclass copies below.
        super(builder);
        this.measurementWristCircumference = builder.measurementWristCircumference;
        this.skinColor = builder.skinColor;
        this.skinToneUniformity = builder.skinToneUniformity;
        this.measurementAmbientTemperature = builder.measurementAmbientTemperature;
        this.hairThickness = builder.hairThickness;
        // Each array is assigned by reference, so writing into an array after passing it to the
        // builder changes the samples this PPG holds and returns.
        this.greenLight = builder.greenLight;
        this.redLight = builder.redLight;
        this.infraredLight = builder.infraredLight;
        this.ambientLight = builder.ambientLight;
        this.sensorBodyLocation = builder.sensorBodyLocation;
        this.timeFrame = builder.timeFrame;
    }

    public WristCircumference getMeasurementWristCircumference() {
        return this.measurementWristCircumference;
    }

    public SkinColor getSkinColor() {
        return this.skinColor;
    }

    public SkinToneUniformity getSkinToneUniformity() {
        return this.skinToneUniformity;
    }

    public AmbientTemperature getMeasurementAmbientTemperature() {
        return this.measurementAmbientTemperature;
    }

    public HairThickness getHairThickness() {
        return this.hairThickness;
    }

    public int[] getGreenLight() {
        return this.greenLight;
    }

    public int[] getRedLight() {
        return this.redLight;
    }

    public int[] getInfraredLight() {
        return this.infraredLight;
    }

    public int[] getAmbientLight() {
        return this.ambientLight;
    }

    public BodyLocation getSensorBodyLocation() {
        return this.sensorBodyLocation;
    }

    @Override
    public TimeFrame getTimeFrame() {
        return this.timeFrame;
    }

    /**
     * The serialize = false annotation stops fastjson from writing the schema id as a property, so
     * it is reachable only through this method.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     * This class has only the implicit no-argument constructor, so new Builder().build() is valid
     * and yields a PPG whose own fields are all null.
     */
    public static class Builder extends Measure.Builder<PPG, Builder> {
        private WristCircumference measurementWristCircumference;
        private SkinColor skinColor;
        private SkinToneUniformity skinToneUniformity;
        private AmbientTemperature measurementAmbientTemperature;
        private HairThickness hairThickness;
        private BodyLocation sensorBodyLocation;
        private TimeFrame timeFrame;
        /**
         * This carries the same annotation as the matching PPG field, and the builder only holds
         * the array reference until build copies it across.
         */
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] greenLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] redLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] infraredLight;
        @JSONField(serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
        private int[] ambientLight;

        public Builder setMeasurementWristCircumference(WristCircumference measurementWristCircumference) {
            this.measurementWristCircumference = measurementWristCircumference;
            return this;
        }

        public Builder setSkinColor(SkinColor skinColor) {
            this.skinColor = skinColor;
            return this;
        }

        public Builder setSkinToneUniformity(SkinToneUniformity skinToneUniformity) {
            this.skinToneUniformity = skinToneUniformity;
            return this;
        }

        public Builder setMeasurementAmbientTemperature(AmbientTemperature measurementAmbientTemperature) {
            this.measurementAmbientTemperature = measurementAmbientTemperature;
            return this;
        }

        public Builder setHairThickness(HairThickness hairThickness) {
            this.hairThickness = hairThickness;
            return this;
        }

        /**
         * The array is taken as given, including null or zero length, and its length is not
         * compared with the other channels, so channels of different lengths are accepted.
         */
        public Builder setGreenLight(int[] greenLight) {
            this.greenLight = greenLight;
            return this;
        }

        public Builder setRedLight(int[] redLight) {
            this.redLight = redLight;
            return this;
        }

        public Builder setInfraredLight(int[] infraredLight) {
            this.infraredLight = infraredLight;
            return this;
        }

        public Builder setAmbientLight(int[] ambientLight) {
            this.ambientLight = ambientLight;
            return this;
        }

        public Builder setSensorBodyLocation(BodyLocation sensorBodyLocation) {
            this.sensorBodyLocation = sensorBodyLocation;
            return this;
        }

        public Builder setTimeFrame(TimeFrame timeFrame) {
            this.timeFrame = timeFrame;
            return this;
        }

        @Override
        public PPG build() {
            return new PPG(this);
        }
    }
}
