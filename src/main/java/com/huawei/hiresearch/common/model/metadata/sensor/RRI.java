/*
 * Holds a list of health-schema RRI entries as the system metadata record "RRI", version "1". The
 * element type is fully qualified because RRI alone names this class, not the schema entry.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 原始数据-RRI
 *
 */
@HiResearchMetadata(name = "RRI", version = "1", isSystemMeta = true)
public class RRI extends HiResearchBaseMetadata {

    /**
     * RRI信息
     */
    private List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    /**
     * Keeps the caller's list rather than a copy, so changes made to it later are visible through
     * getRriData.
     */
    public RRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }

    public RRI() {
    }

    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(
        List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }
}
