/*
 * Describes one bout of physical activity. The activity type is required, while steps, distance,
 * calories, climb height, reported intensity, duration, speed, walk rate, three heart-rate
 * readings and a MET value are all optional. A Builder is created with the activity type, any
 * subset of the optional values is set through chained setters, and build() passes the builder to
 * the constructor. The constructor hands the builder to Measure first and then copies every field.
 * The built object offers only getters, so a field never set reads back as null. Enum fields are
 * written to JSON through toString(), and the schema id is left out of the output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ActivityType;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.ReportedActivityIntensity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.KcalUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.SpeedUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.StepUnitValue;

/**
 *  身体活动数据实体类.
 */
public class PhysicalActivity extends Measure {

    /**
     * 数据模式ID.
     */
    public final static SchemaId SCHEMA_ID =
        new SchemaId("standard_sportsdata", "PhysicalActivity");

    /**
     * Each value field maps one-to-one to a builder field of the same name; a field added here
     * must also be added to the Builder and copied in the constructor, or it will always be null.
     */
    private StepUnitValue step;
    private LengthUnitValue distance;
    private KcalUnitValue caloriesBurned;
    private LengthUnitValue climbHeight;
    /**
     * Serialized through the enum's toString() rather than its declared name; the same holds for
     * the intensity field below.
     */
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private ActivityType activityName;
    @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
    private ReportedActivityIntensity reportedActivityIntensity;
    private DurationUnitValue duration;
    private SpeedUnitValue speed;
    /**
     * Typed as the base UnitValue rather than a dedicated subclass, so setWalkRate accepts any
     * UnitValue.
     */
    private UnitValue walkRate;
    /**
     * The three heart-rate fields are stored independently; nothing here checks that the minimum
     * is below the maximum or that heartRate lies between them.
     */
    private HeartRateUnitValue maxHeartRate;
    private HeartRateUnitValue minHeartRate;
    private HeartRateUnitValue heartRate;
    /**
     * Boxed, so an unset MET value is null rather than 0.0, and callers must check it before
     * unboxing.
     */
    private Double metValue;

    /**
     * constructor.
     *
     * @param builder builder
     */
    public PhysicalActivity(PhysicalActivity.Builder builder) {
        // Measure's part of the builder is consumed first. The assignments below copy references,
        // so the unit value objects are shared with the builder. Unlike the other sports measures,
        // this constructor is public, so it can also be called directly with a builder.
        super(builder);

        step = builder.step;
        distance = builder.distance;
        caloriesBurned = builder.caloriesBurned;
        climbHeight = builder.climbHeight;
        activityName = builder.activityName;
        reportedActivityIntensity = builder.reportedActivityIntensity;
        duration = builder.duration;
        speed = builder.speed;
        walkRate = builder.walkRate;
        maxHeartRate = builder.maxHeartRate;
        minHeartRate = builder.minHeartRate;
        heartRate = builder.heartRate;
        metValue = builder.metValue;
    }

    public ActivityType getActivityName() {
        return activityName;
    }

    public StepUnitValue getStep() {
        return step;
    }

    public LengthUnitValue getDistance() {
        return distance;
    }

    public KcalUnitValue getCaloriesBurned() {
        return caloriesBurned;
    }

    public LengthUnitValue getClimbHeight() {
        return climbHeight;
    }

    public ReportedActivityIntensity getReportedActivityIntensity() {
        return reportedActivityIntensity;
    }

    public DurationUnitValue getDuration() {
        return duration;
    }

    public SpeedUnitValue getSpeed() {
        return speed;
    }

    public UnitValue getWalkRate() {
        return walkRate;
    }

    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    public Double getMetValue() {
        return metValue;
    }

    /**
     * Hidden from fastjson output; the id is the class-wide constant, not per-record data.
     */
    @JSONField(serialize =false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    /**
     *  身体活动builder.
     */
    public static class Builder extends Measure.Builder<PhysicalActivity, PhysicalActivity.Builder> {

        /**
         * The only field the constructor sets; every other builder field starts as null.
         */
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private ActivityType activityName;
        private StepUnitValue step;
        private LengthUnitValue distance;
        private KcalUnitValue caloriesBurned;
        private LengthUnitValue climbHeight;
        @JSONField(serialzeFeatures = SerializerFeature.WriteEnumUsingToString)
        private ReportedActivityIntensity reportedActivityIntensity;
        private DurationUnitValue duration;
        private SpeedUnitValue speed;
        private UnitValue walkRate;
        private HeartRateUnitValue maxHeartRate;
        private HeartRateUnitValue minHeartRate;
        private HeartRateUnitValue heartRate;
        private Double metValue;

        /**
         * 构建身体活动构造器.
         *
         * @param activityName  活动类型
         */
        public Builder(@NonNull ActivityType activityName){
           // NonNull is a lint hint only, so a null activity type is stored without complaint.
           this.activityName= activityName;
        }

        /**
         * 设置活动类型
         * @param activityName 活动类型
         * @return  builder
         */
        public Builder setActivityName(ActivityType activityName) {
            // Overwrites the type given to the constructor; passing null here clears it.
            this.activityName = activityName;
            return this;
        }

        /**
         * 设置步伐
         * @param step 步伐
         * @return  builder
         */
        public Builder setStep(StepUnitValue step) {
            this.step = step;
            return this;
        }

        /**
         * 设置距离
         * @param distance 距离
         * @return  builder
         */
        public Builder setDistance(LengthUnitValue distance) {
            this.distance = distance;
            return this;
        }

        /**
         * 设置卡路里消耗
         * @param caloriesBurned 卡路里消耗
         * @return  builder
         */
        public Builder setCaloriesBurned(KcalUnitValue caloriesBurned) {
            this.caloriesBurned = caloriesBurned;
            return this;
        }

        /**
         * 设置爬升高度
         * @param climbHeight 爬升高度
         * @return  builder
         */
        public Builder setClimbHeight(LengthUnitValue climbHeight) {
            this.climbHeight = climbHeight;
            return this;
        }

        /**
         * 设置活动强度
         * @param reportedActivityIntensity 活动强度
         * @return  builder
         */
        public Builder setReportedActivityIntensity(ReportedActivityIntensity reportedActivityIntensity) {
            // No check ties the reported intensity to the heart-rate or MET values.
            this.reportedActivityIntensity = reportedActivityIntensity;
            return this;
        }

        /**
         * 设置持续时间
         * @param duration 持续时间
         * @return  builder
         */
        public Builder setDuration(DurationUnitValue duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 设置速度
         * @param speed 速度
         * @return  builder
         */
        public Builder setSpeed(SpeedUnitValue speed) {
            this.speed = speed;
            return this;
        }

        /**
         * 设置行走速度
         * @param walkRate 行走速度
         * @return  builder
         */
        public Builder setWalkRate(UnitValue walkRate) {
            this.walkRate = walkRate;
            return this;
        }

        /**
         * 设置最大心率
         * @param maxHeartRate 最大心率
         * @return  builder
         */
        public Builder setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
            return this;
        }

        /**
         * 设置最小心率
         * @param minHeartRate 最小心率
         * @return  builder
         */
        public Builder setMinHeartRate(HeartRateUnitValue minHeartRate) {
            this.minHeartRate = minHeartRate;
            return this;
        }

        /**
         * 设置心率
         * @param heartRate 心率
         * @return  builder
         */
        public Builder setHeartRate(HeartRateUnitValue heartRate) {
            this.heartRate = heartRate;
            return this;
        }

        /**
         * 设置能量代谢
         * @param metValue 能量代谢
         * @return  builder
         */
        public Builder setMetValue(Double metValue) {
            // Accepts null, which leaves the built object's MET value unset.
            this.metValue = metValue;
            return this;
        }

        @Override
        public PhysicalActivity build() {
            // Each call makes a new object from the builder's current values, so one builder can
            // produce several variants.
            return new PhysicalActivity(this);
        }
    }
}
