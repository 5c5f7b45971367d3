/*
 * Metadata record holding the activity data for one moment of a single workout. The annotation
 * registers it as system metadata named SingleWorkoutProcessDetail, version 1.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

/**
 * 单次锻炼过程中的实时描述
 */
@HiResearchMetadata(name = "SingleWorkoutProcessDetail", version = "1", isSystemMeta = true)
public class SingleWorkoutProcessDetail extends HiResearchBaseMetadata {
    /**
     * 运动过程中某一时刻的运动信息
     */
    private PhysicalActivity physicalActivity;

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }
}
