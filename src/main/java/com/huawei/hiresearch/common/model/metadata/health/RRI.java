/*
 * Packages a list of schema-level RRI entries as one system metadata record named RRI, version 1,
 * with a getter and setter for the list.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * Duplicate removal is declared on timeStamp with the health code flag on, a different key name
 * from the recordtime used by the daily records.
 */
@HiResearchMetadata(isSystemMeta = true, name = "RRI", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class RRI extends HiResearchBaseMetadata {
    /**
     * The element type shares this class's simple name, so it is fully qualified. The list is
     * stored by reference, so later changes the caller makes to it show through.
     */
    private List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData;

    public RRI() {
    }


    public RRI(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }


    public List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> getRriData() {
        return rriData;
    }

    public void setRriData(List<com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI> rriData) {
        this.rriData = rriData;
    }
}
