/*
 * Wraps one acceleration reading from the standard-field schema as a system metadata record,
 * registered through the annotation under the name "Acceleration", version "1". This class is
 * itself called Acceleration, so the schema type has to be written fully qualified; a plain
 * Acceleration here means this class.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 原始数据 - 加速度
 *
 */
@HiResearchMetadata(name = "Acceleration", version = "1", isSystemMeta = true)
public class Acceleration extends HiResearchBaseMetadata {

    /**
     * 加速度
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration;

    public Acceleration() {
    }

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public Acceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

}
