/*
 * Record tying a preference key to the sync time to store under it after a successful upload, and
 * optionally to the fetched sensor data. Lombok's @Getter generates the read accessors.
 */
package com.elranor.heartstudy.model.sensor;

import com.huawei.hiresearch.common.model.base.SensorData;

import java.util.List;

import lombok.Getter;

@Getter
class SensorBatch {
    private String key;
    private long syncTime;
    private List<? extends SensorData> sensorData;

    SensorBatch() {
    }

    /**
     * Used when the data travels separately, which leaves sensorData null.
     */
    SensorBatch(String key, long syncTime) {
        this.key = key;
        this.syncTime = syncTime;
    }

    SensorBatch(String key, long syncTime, List<? extends SensorData> sensorData) {
        this.key = key;
        this.syncTime = syncTime;
        this.sensorData = sensorData;
    }
}
