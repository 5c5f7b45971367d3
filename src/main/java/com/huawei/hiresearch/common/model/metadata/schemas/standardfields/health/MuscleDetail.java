/*
 * Groups per-location muscle readings with a limbs skeletal muscle index in a mutable bean. The
 * list is stored and returned by reference, and an unset index reads as 0.0.
 */
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import java.util.List;

/**
 * 肌肉详细信息
 */
public class MuscleDetail {

    private List<BodyMuscle> bodyMuscle;

    // 四肢骨骼肌指数
    private double limbsSkeletalMuscleIndex;

    public List<BodyMuscle> getBodyMuscle() {
        return bodyMuscle;
    }

    public void setBodyMuscle(List<BodyMuscle> bodyMuscle) {
        this.bodyMuscle = bodyMuscle;
    }

    public double getLimbsSkeletalMuscleIndex() {
        return limbsSkeletalMuscleIndex;
    }

    public void setLimbsSkeletalMuscleIndex(double limbsSkeletalMuscleIndex) {
        this.limbsSkeletalMuscleIndex = limbsSkeletalMuscleIndex;
    }
}
