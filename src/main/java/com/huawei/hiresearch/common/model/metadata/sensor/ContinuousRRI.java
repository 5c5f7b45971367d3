/*
 * Holds a list of RRI entries from the health schema as the system metadata record
 * "ContinuousRRI", version "1". It has the same shape as the RRI record in this package, and the
 * list can be set through the constructor or the setter.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * 原始数据 - 连续的RRI
 *
 */
@HiResearchMetadata(name = "ContinuousRRI", version = "1", isSystemMeta = true)
public class ContinuousRRI extends HiResearchBaseMetadata {

    /**
     * RRI信息
     */
    private List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getRriData; a null list is stored unchanged.
     */
    public ContinuousRRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }

    public ContinuousRRI() {
    }

    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(
        List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }
}
