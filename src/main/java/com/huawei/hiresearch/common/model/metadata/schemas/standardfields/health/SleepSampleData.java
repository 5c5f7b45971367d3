/*
 * Wraps a single DescriptiveSleepStatus as an immutable Measure that is made only through its
 * Builder. The Builder takes the status up front and may replace it. build() passes the builder to
 * the Measure constructor and copies the status across. getSchemaId() returns the fixed sleep data
 * schema id and is kept out of the JSON output.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Measure;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;

/**
 * sleep data model
 */
public class SleepSampleData extends Measure {
    public static final SchemaId SCHEMA_ID = new SchemaId("standard_sleepdata", "SleepSampleData");

    private DescriptiveSleepStatus sleepStatus;

    private SleepSampleData(Builder builder) {
        super(builder);

        sleepStatus = builder.sleepStatus;
    }

    public DescriptiveSleepStatus getSleepStatus() {
        return sleepStatus;
    }

    @JSONField(serialize = false)
    @Override
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }

    public static class Builder extends Measure.Builder<SleepSampleData, Builder> {
        private DescriptiveSleepStatus sleepStatus;

        public Builder(@NonNull DescriptiveSleepStatus sleepStatus) {
            this.sleepStatus = sleepStatus;
        }

        public Builder setSleepStatus(DescriptiveSleepStatus sleepStatus) {
            this.sleepStatus = sleepStatus;
            return this;
        }

        @Override
        public SleepSampleData build() {
            return new SleepSampleData(this);
        }
    }
}
