/*
 * System metadata record named ContinuousBloodOxygenSaturation, version 1, summarizing
 * continuously monitored blood oxygen as a maximum, minimum and average OxygenSaturation value.
 * The three are stored independently, so no ordering such as min not above avg and avg not above
 * max is enforced.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.OxygenSaturation;

/**
 * 连续监测的血氧元数据信息
 * <p>
 */
@HiResearchMetadata(name = "ContinuousBloodOxygenSaturation", version = "1", isSystemMeta = true)
public class ContinuousBloodOxygenSaturation extends HiResearchBaseMetadata {

    /**
     * 最大血氧信息
     */
    private OxygenSaturation maxOxygenSaturation;

    /**
     * 最小血氧信息
     */
    private OxygenSaturation minOxygenSaturation;

    /**
     * 平均血氧信息
     */
    private OxygenSaturation avgOxygenSaturation;


    public ContinuousBloodOxygenSaturation() {
    }

    /**
     * Order is max, min, avg, and all three share one type. Swapped arguments therefore compile
     * and end up stored under the wrong fields. Base fields are not set here.
     */
    public ContinuousBloodOxygenSaturation(OxygenSaturation max, OxygenSaturation min, OxygenSaturation avg) {
        this.maxOxygenSaturation = max;
        this.minOxygenSaturation = min;
        this.avgOxygenSaturation = avg;
    }

    public OxygenSaturation getMaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public void setMaxOxygenSaturation(OxygenSaturation maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    public OxygenSaturation getMinOxygenSaturation() {
        return minOxygenSaturation;
    }

    public void setMinOxygenSaturation(OxygenSaturation minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }

    public OxygenSaturation getAvgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public void setAvgOxygenSaturation(OxygenSaturation avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }
}
