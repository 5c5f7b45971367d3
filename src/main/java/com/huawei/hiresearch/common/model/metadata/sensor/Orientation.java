/*
 * Wraps one orientation reading from the sensor schema as the system metadata record
 * "Orientation", version "1". The schema type is fully qualified because Orientation alone names
 * this class; it is the same schema type that Motion pairs with an acceleration reading.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 原始数据 - 方向
 *
 */
@HiResearchMetadata(name = "Orientation", version = "1", isSystemMeta = true)
public class Orientation extends HiResearchBaseMetadata {

    /**
     * 方向数据
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation;

    public Orientation() {
    }

    /**
     * Keeps the given reference without copying it or checking for null.
     */
    public Orientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.Orientation orientation) {
        this.orientation = orientation;
    }
}
