/*
 * Holds one PhysicalActivity as the system metadata record "SingleWorkout", version "1", for one
 * workout session. Its shape matches DailyWorkout and SingleWorkoutDetail, so only the registered
 * name tells these records apart.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

/**
 * 单次锻炼
 *
 */
@HiResearchMetadata(name = "SingleWorkout", version = "1", isSystemMeta = true)
public class SingleWorkout extends HiResearchBaseMetadata {

    /**
     * 单次运动信息
     */
    private PhysicalActivity physicalActivity;

    public SingleWorkout() {
    }

    /**
     * Keeps the passed reference without copying it, so the activity object is shared with the
     * caller.
     */
    public SingleWorkout(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

}
