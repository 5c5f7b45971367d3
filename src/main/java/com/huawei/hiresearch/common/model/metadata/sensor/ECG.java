/*
 * Wraps one ECG reading from the sensor schema as the system metadata record "ECG", version "1".
 * The schema type is fully qualified because the simple name ECG means this class.
 */
package com.huawei.hiresearch.common.model.metadata.sensor;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * 原始数据 - ECG
 *
 */
@HiResearchMetadata(name = "ECG", version = "1", isSystemMeta = true)
public class ECG extends HiResearchBaseMetadata {

    /**
     * ECG的数据
     */
    private com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg;

    public ECG() {
    }

    /**
     * Stores the reference as given, null included.
     */
    public ECG(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg) {
        this.ecg = ecg;
    }

    public com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG getEcg() {
        return ecg;
    }

    public void setEcg(com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sensor.ECG ecg) {
        this.ecg = ecg;
    }
}
