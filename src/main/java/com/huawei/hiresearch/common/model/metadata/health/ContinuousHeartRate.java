/*
 * System metadata record named ContinuousHeartRate, version 1, summarizing continuous heart rate
 * as maximum, minimum and average standard-field HeartRate values. The three are stored
 * independently with no ordering check among them.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;

/**
 * 连续心率元数据信息
 * <p>
 */
@HiResearchMetadata(name = "ContinuousHeartRate", version = "1", isSystemMeta = true)
public class ContinuousHeartRate extends HiResearchBaseMetadata {

    /**
     * 最大心率信息
     */
    private HeartRate maxHeartRate;

    /**
     * 最小心率信息
     */
    private HeartRate minHeartRate;

    /**
     * 平均心率信息
     */
    private HeartRate avgHeartRate;


    public ContinuousHeartRate() {
    }

    /**
     * Order is max, min, avg, all of one type, so a swap compiles unnoticed. Base fields such as
     * recordtime are not set here.
     */
    public ContinuousHeartRate(HeartRate maxHeartRate, HeartRate minHeartRate, HeartRate avgHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.avgHeartRate = avgHeartRate;
    }

    public HeartRate getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(HeartRate maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public HeartRate getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(HeartRate minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public HeartRate getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(HeartRate avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }
}
