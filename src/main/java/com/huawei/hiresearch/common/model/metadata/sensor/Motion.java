/*
 * Pairs an acceleration reading and an orientation reading from the sensor schema in one system
 * metadata record named "Motion", version "1". The two fields are independent: either may be null,
 * and each has its own getter and setter. Their types are fully qualified because this package
 * also holds metadata classes named Acceleration and Orientation, which are different types from
 * these schema fields.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 原始数据 - 运动
 *
 */
@HiResearchMetadata(name = "Motion", version = "1", isSystemMeta = true)
public class Motion extends HiResearchBaseMetadata {

    /**
     * 加速传感器的原始数据
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration;

    /**
     * 方向传感器的原始数据
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation;

    public Motion() {
    }

    /**
     * Arguments come acceleration first, then orientation; the two types differ, so passing them
     * in swapped order fails to compile.
     */
    public Motion(
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration,
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.acceleration = acceleration;
        this.orientation = orientation;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Acceleration acceleration) {
        this.acceleration = acceleration;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }

}
