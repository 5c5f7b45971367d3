/*
 * System metadata record named BloodPressure, version 1, pairing a standard-field blood pressure
 * reading with a heart-rate unit value in one record. Both are stored and returned as given. The
 * base record fields are set through the setters inherited from the base class.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * 血压元数据类
 * 其中BloodPressure类包含血压信息，HeartRateUnitValue类含有心率信息。
 * <p>
 */
@HiResearchMetadata(name = "BloodPressure", version = "1", isSystemMeta = true)
public class BloodPressure extends HiResearchBaseMetadata {
    /**
     * 血压信息
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure;

    /**
     * 心率信息
     */
    private HeartRateUnitValue heartRate;

    public BloodPressure() {
    }

    /**
     * Either argument may be null, since nothing is checked. The record time and ids are not set
     * here.
     */
    public BloodPressure(
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure,
        HeartRateUnitValue heartRate) {
        this.bloodpressure = bloodpressure;
        this.heartRate = heartRate;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure getBloodpressure() {
        return bloodpressure;
    }

    public void setBloodpressure(
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public HeartRateUnitValue getHeartRate() {
        return heartRate;
    }

    /**
     * Holds a heart-rate unit value rather than a standard-field HeartRate, unlike
     * ContinuousHeartRate in this package.
     */
    public void setHeartRate(HeartRateUnitValue heartRate) {
        this.heartRate = heartRate;
    }
}
