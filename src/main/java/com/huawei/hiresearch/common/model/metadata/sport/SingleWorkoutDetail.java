/*
 * Holds one PhysicalActivity as the system metadata record "SingleWorkoutDetail", version "1", for
 * a single workout's non-summary data. The class has the same field, constructors and accessors as
 * SingleWorkout; nothing in its code separates the two but the annotation name.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.PhysicalActivity;

/**
 * 单次锻炼非汇总描述
 *
 */
@HiResearchMetadata(name = "SingleWorkoutDetail", version = "1", isSystemMeta = true)
public class SingleWorkoutDetail extends HiResearchBaseMetadata {

    /**
     * 单次运动信息
     */
    private PhysicalActivity physicalActivity;

    public SingleWorkoutDetail() {
    }

    /**
     * Stores the reference as given, null included.
     */
    public SingleWorkoutDetail(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

    public PhysicalActivity getPhysicalActivity() {
        return physicalActivity;
    }

    public void setPhysicalActivity(PhysicalActivity physicalActivity) {
        this.physicalActivity = physicalActivity;
    }

}
