/*
 * Fetches blood-oxygen saturation. createRequest calls the SDK health provider's querySpo2 with
 * the inherited buildQuery() result. getStorageKey returns a fixed key that no other shown task
 * uses.
 */
package com.elranor.heartstudy.model.sensor.health;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 血氧饱和度
 */
class Spo2Task extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getHealthProvider()
                .querySpo2(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_health_spo2";
    }
}
