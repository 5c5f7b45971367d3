/*
 * Wraps a single schema-level heart rate reading as system metadata named HeartRate, version 1.
 * Unlike the daily records, it declares no duplicate-removal key.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(isSystemMeta = true, name = "HeartRate", version = "1")
public class HeartRate extends HiResearchBaseMetadata {

    /**
     * The field's type is the schema class with the same simple name, so it must stay fully
     * qualified. Importing it would clash with this class.
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate;


    public HeartRate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate) {
        this.heartrate = heartrate;
    }

    public HeartRate() {
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate heartrate) {
        this.heartrate = heartrate;
    }
}
