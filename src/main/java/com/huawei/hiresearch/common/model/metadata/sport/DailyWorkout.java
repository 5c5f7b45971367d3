/*
 * Holds one PhysicalActivity as the system metadata record "DailyWorkout", version "1", for the
 * daily activity summary. SingleWorkout and SingleWorkoutDetail have the same single field and
 * differ only in the annotation's name.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

/**
 * 日常锻炼
 *
 */
@HiResearchMetadata(name = "DailyWorkout", version = "1", isSystemMeta = true)
public class DailyWorkout extends HiResearchBaseMetadata {

    /**
     * 每日运动信息
     */
    private PhysicalActivity physicalActivity;

    public DailyWorkout() {
    }

    /**
     * Stores the given activity as is; null is accepted.
     */
    public DailyWorkout(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

}
