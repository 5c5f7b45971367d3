/*
 * Carries one day's maximum, minimum and resting heart rate, each a HeartRateUnitValue, as system
 * metadata named DailyHeartRate, version 1, extending the shared base metadata. Callers fill it
 * through the three-argument constructor or the setters, and the class only stores and returns the
 * values.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.HeartRateUnitValue;

/**
 * Duplicate removal is declared on recordtime with the health code flag on, the same key
 * DailyBloodOxygenSaturation uses.
 */
@HiResearchMetadata(name = "DailyHeartRate", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
public class DailyHeartRate extends HiResearchBaseMetadata {

    /**
     * 最大心率
     */
    private HeartRateUnitValue maxHeartRate;

    /**
     * 最小心率
     */
    private HeartRateUnitValue minHeartRate;

    /**
     * 静息心率
     */
    private HeartRateUnitValue restHeartRate;

    /**
     * constructors
     */
    public DailyHeartRate() {
    }

    /**
     * Neither constructor calls super() explicitly, but Java inserts that call anyway. Arguments
     * are stored unchecked, nulls included.
     */
    public DailyHeartRate(HeartRateUnitValue maxHeartRate, HeartRateUnitValue minHeartRate, HeartRateUnitValue restHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.restHeartRate = restHeartRate;
    }

    public HeartRateUnitValue getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(HeartRateUnitValue maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public HeartRateUnitValue getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(HeartRateUnitValue minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public HeartRateUnitValue getRestHeartRate() {
        return restHeartRate;
    }

    public void setRestHeartRate(HeartRateUnitValue restHeartRate) {
        this.restHeartRate = restHeartRate;
    }
}
