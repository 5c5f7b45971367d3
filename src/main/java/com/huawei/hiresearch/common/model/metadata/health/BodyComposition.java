/*
 * System metadata record named BodyComposition, version 1, grouping four parts of one
 * body-composition measurement: an index summary, muscle detail, fat detail and impedance detail.
 * It is also annotated for duplicate removal with primary key "timeStamp" and the health code
 * included. All four parts are plain references, stored and returned as given, with no check that
 * any is present.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyCompositionIndex;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.FatDetail;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.ImpedanceDetail;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.MuscleDetail;

/**
 * 身体成分元数据
 * <p>
 */

@HiResearchMetadata(name = "BodyComposition", version = "1", isSystemMeta = true)
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class BodyComposition extends HiResearchBaseMetadata {
    /**
     * 身体构成
     */
    private BodyCompositionIndex bodyComposition;

    /**
     * 肌肉构成
     */
    private MuscleDetail muscleDetailComposition;

    /**
     * 脂肪构成
     */
    private FatDetail fatDetailComposition;

    /**
     * 阻抗信息
     */
    private ImpedanceDetail impedanceData;

    /**
     * Leaves all four parts null, so each can be filled later through its own setter.
     */
    public BodyComposition() {
    }

    /**
     * Argument order is index, muscle, fat, impedance. The four types are distinct, so swapped
     * arguments fail to compile. Base fields such as recordtime are left unset.
     */
    public BodyComposition(BodyCompositionIndex bodyComposition, MuscleDetail muscleDetailComposition,
                           FatDetail fatDetailComposition, ImpedanceDetail impedanceData) {
        this.bodyComposition = bodyComposition;
        this.muscleDetailComposition = muscleDetailComposition;
        this.fatDetailComposition = fatDetailComposition;
        this.impedanceData = impedanceData;
    }

    public BodyCompositionIndex getBodyComposition() {
        return bodyComposition;
    }

    public void setBodyComposition(BodyCompositionIndex bodyComposition) {
        this.bodyComposition = bodyComposition;
    }

    public MuscleDetail getMuscleDetailComposition() {
        return muscleDetailComposition;
    }

    public void setMuscleDetailComposition(MuscleDetail muscleDetailComposition) {
        this.muscleDetailComposition = muscleDetailComposition;
    }

    public FatDetail getFatDetailComposition() {
        return fatDetailComposition;
    }

    public void setFatDetailComposition(FatDetail fatDetailComposition) {
        this.fatDetailComposition = fatDetailComposition;
    }

    public ImpedanceDetail getImpedanceData() {
        return impedanceData;
    }

    /**
     * Any part may be null. Nothing here requires all four to be present together.
     */
    public void setImpedanceData(ImpedanceDetail impedanceData) {
        this.impedanceData = impedanceData;
    }
}
