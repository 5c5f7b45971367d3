/*
 * System metadata record named BodyTemperature, version 1, holding one standard-field body
 * temperature value. It shares that simple name with the nested type, so the nested type is
 * written fully qualified.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 表示一条记录的身体体温.
 * <p>
 */
@HiResearchMetadata(name = "BodyTemperature", version = "1", isSystemMeta = true)
public class BodyTemperature extends HiResearchBaseMetadata {
    /**
     * 保存身体体温
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature;

    public BodyTemperature() {

    }

    /**
     * Stores the reference as given. Record time and ids come from the base-class setters, not
     * from this constructor.
     */
    public BodyTemperature(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(
        com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }
}
