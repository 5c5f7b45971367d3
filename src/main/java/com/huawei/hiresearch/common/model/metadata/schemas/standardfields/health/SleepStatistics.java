/*
 * Collects one sleep session summary as an immutable Measure made of three TimeFrame points, seven
 * DurationUnitValue spans and three integer counts or scores. Values enter only through the nested
 * Builder, whose constructor takes the fall-asleep and wake-up times and whose fluent setters fill
 * the rest. build() then passes the builder to the Measure constructor and copies all thirteen
 * fields by reference. Fields never set stay null, and nothing checks that the spans add up or fit
 * inside the two required times. getSchemaId() gives the fixed sleep data schema id and is left
 * out of the JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.DurationUnitValue;

/**
 * sleep data model
 */
public class SleepStatistics extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepStatistics");

    private TimeFrame fallAsleepTime;
    private TimeFrame wakeupTime;
    private TimeFrame goBedTime;
    /**
     * Each duration keeps the unit the caller supplied; nothing in this class converts or
     * normalises units.
     */
    private DurationUnitValue latencyTime;
    private DurationUnitValue lightSleepTime;
    private DurationUnitValue deepSleepTime;
    private DurationUnitValue dreamTime;
    private DurationUnitValue awakeTime;
    private DurationUnitValue allSleepTime;
    private DurationUnitValue daySleepTime;
    /**
     * These integers are stored as given with no range check, and null means the value was not
     * provided.
     */
    private Integer numberOfAwakenings;
    private Integer snoreFreq;
    private Integer sleepScore;


    private SleepStatistics(Builder builder) {
        // Runs the Measure constructor first, then copies each builder field; a field added to the
        // Builder but not copied here would be dropped from the built object without any error.
        super(builder);

        fallAsleepTime = builder.fallAsleepTime;
        wakeupTime = builder.wakeupTime;
        goBedTime = builder.goBedTime;
        latencyTime = builder.latencyTime;
        lightSleepTime = builder.lightSleepTime;
        deepSleepTime = builder.deepSleepTime;
        dreamTime = builder.dreamTime;
        awakeTime = builder.awakeTime;
        allSleepTime = builder.allSleepTime;
        daySleepTime = builder.daySleepTime;
        numberOfAwakenings = builder.numberOfAwakenings;
        snoreFreq = builder.snoreFreq;
        sleepScore = builder.sleepScore;
    }

    public TimeFrame getFallAsleepTime() {
        return fallAsleepTime;
    }

    public TimeFrame getWakeupTime() {
        return wakeupTime;
    }

    public TimeFrame getGoBedTime() {
        return goBedTime;
    }

    public DurationUnitValue getLatencyTime() {
        return latencyTime;
    }

    public DurationUnitValue getLightSleepTime() {
        return lightSleepTime;
    }

    public DurationUnitValue getDeepSleepTime() {
        return deepSleepTime;
    }

    public DurationUnitValue getAwakeTime() {
        return awakeTime;
    }

    public DurationUnitValue getDreamTime() {
        return dreamTime;
    }

    public DurationUnitValue getAllSleepTime() {
        return allSleepTime;
    }

    public DurationUnitValue getDaySleepTime() {
        return daySleepTime;
    }

    public Integer getNumberOfAwakenings() {
        return numberOfAwakenings;
    }

    public Integer getSnoreFreq() {
        return snoreFreq;
    }

    public Integer getSleepScore() {
        return sleepScore;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<SleepStatistics, Builder> {
        private TimeFrame fallAsleepTime;
        private TimeFrame wakeupTime;
        private TimeFrame goBedTime;
        private DurationUnitValue latencyTime;
        private DurationUnitValue lightSleepTime;
        private DurationUnitValue deepSleepTime;
        private DurationUnitValue dreamTime;
        private DurationUnitValue awakeTime;
        private DurationUnitValue allSleepTime;
        private DurationUnitValue daySleepTime;
        private Integer numberOfAwakenings;
        private Integer snoreFreq;
        private Integer sleepScore;

        /**
         * These two times are the only values the Builder asks for up front. Neither is checked
         * for null, and setFallAsleepTime or setWakeupTime can still replace them later.
         */
        public Builder(TimeFrame fallAsleepTime, TimeFrame wakeupTime) {
            this.fallAsleepTime = fallAsleepTime;
            this.wakeupTime = wakeupTime;
        }

        /**
         * Every setter returns this, so calls chain; calling the same setter twice keeps only the
         * last value.
         */
        public Builder setFallAsleepTime(TimeFrame fallAsleepTime) {
            this.fallAsleepTime = fallAsleepTime;
            return this;
        }

        public Builder setWakeupTime(TimeFrame wakeupTime) {
            this.wakeupTime = wakeupTime;
            return this;
        }

        /**
         * Bedtime is optional; when it is left unset, getGoBedTime() on the built object returns
         * null.
         */
        public Builder setGoBedTime(TimeFrame goBedTime) {
            this.goBedTime = goBedTime;
            return this;
        }

        public Builder setLatencyTime(DurationUnitValue latencyTime) {
            this.latencyTime = latencyTime;
            return this;
        }

        public Builder setLightSleepTime(DurationUnitValue lightSleepTime) {
            this.lightSleepTime = lightSleepTime;
            return this;
        }

        public Builder setDeepSleepTime(DurationUnitValue deepSleepTime) {
            this.deepSleepTime = deepSleepTime;
            return this;
        }

        public Builder setDreamTime(DurationUnitValue dreamTime) {
            this.dreamTime = dreamTime;
            return this;
        }

        public Builder setAwakeTime(DurationUnitValue awakeTime) {
            this.awakeTime = awakeTime;
            return this;
        }

        /**
         * The total is stored as given rather than summed from the light, deep and dream spans, so
         * it can differ from their sum.
         */
        public Builder setAllSleepTime(DurationUnitValue allSleepTime) {
            this.allSleepTime = allSleepTime;
            return this;
        }

        public Builder setDaySleepTime(DurationUnitValue daySleepTime) {
            this.daySleepTime = daySleepTime;
            return this;
        }

        public Builder setNumberOfAwakenings(Integer numberOfAwakenings) {
            this.numberOfAwakenings = numberOfAwakenings;
            return this;
        }

        public Builder setSnoreFreq(Integer snoreFreq) {
            this.snoreFreq = snoreFreq;
            return this;
        }

        public Builder setSleepScore(Integer sleepScore) {
            this.sleepScore = sleepScore;
            return this;
        }

        @Override
        public SleepStatistics build() {
            return new SleepStatistics(this);
        }
    }
}
