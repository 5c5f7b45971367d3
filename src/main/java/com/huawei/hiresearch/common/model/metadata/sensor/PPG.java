/*
 * Wraps one PPG reading from the sensor schema as the system metadata record "PPG", version "1".
 * The schema type is written in full because PPG alone names this class.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 原始数据 - PPG
 *
 */
@HiResearchMetadata(name = "PPG", version = "1", isSystemMeta = true)
public class PPG extends HiResearchBaseMetadata {

    /**
     * PPG的数据
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg;

    public PPG() {
    }

    /**
     * The reference is stored as given; passing null leaves getPpg returning null.
     */
    public PPG(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg) {
        this.ppg = ppg;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG getPpg() {
        return ppg;
    }

    public void setPpg(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.PPG ppg) {
        this.ppg = ppg;
    }
}
