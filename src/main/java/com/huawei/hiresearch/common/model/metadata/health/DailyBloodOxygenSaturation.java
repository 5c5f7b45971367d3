/*
 * Holds one day's maximum, minimum and average blood oxygen saturation as three UnitValue fields
 * on top of the shared base metadata, registered as system metadata named
 * DailyBloodOxygenSaturation, version 1. Values come in through the three-argument constructor or
 * the setters and go out through the getters. Nothing is validated or computed here.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.UnitValue;

/**
 * The duplicate-removal annotation names recordtime as its primary key with the health code flag
 * on. None of the three saturation values is part of that key.
 */
@HiResearchMetadata(name = "DailyBloodOxygenSaturation", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "recordtime", useHealthCode = true)
public class DailyBloodOxygenSaturation extends HiResearchBaseMetadata {
    /**
     * 最大血氧饱和度
     */
    private UnitValue maxOxygenSaturation;

    /**
     * 最小血氧饱和度
     */
    private UnitValue minOxygenSaturation;

    /**
     * 平均血氧饱和度
     */
    private UnitValue avgOxygenSaturation;

    public DailyBloodOxygenSaturation() {
        super();
    }

    /**
     * Each argument is stored as given, null included. Minimum, maximum and average are not
     * checked against each other.
     */
    public DailyBloodOxygenSaturation(UnitValue maxOxygenSaturation, UnitValue minOxygenSaturation, UnitValue avgOxygenSaturation) {
        super();
        this.maxOxygenSaturation = maxOxygenSaturation;
        this.minOxygenSaturation = minOxygenSaturation;
        this.avgOxygenSaturation = avgOxygenSaturation;
    }

    public UnitValue getMaxOxygenSaturation() {
        return maxOxygenSaturation;
    }

    public void setMaxOxygenSaturation(UnitValue maxOxygenSaturation) {
        this.maxOxygenSaturation = maxOxygenSaturation;
    }

    public UnitValue getMinOxygenSaturation() {
        return minOxygenSaturation;
    }

    public void setMinOxygenSaturation(UnitValue minOxygenSaturation) {
        this.minOxygenSaturation = minOxygenSaturation;
    }

    public UnitValue getAvgOxygenSaturation() {
        return avgOxygenSaturation;
    }

    public void setAvgOxygenSaturation(UnitValue avgOxygenSaturation) {
        this.avgOxygenSaturation = avgOxygenSaturation;
    }
}
