/*
 * Fetches blood-sugar data. createRequest sends the inherited buildQuery() result to the SDK
 * health provider's blood-sugar query. getStorageKey returns a constant key that is distinct from
 * every other sensor task here.
 */
package com.elranor.heartstudy.model.sensor.health;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 血糖
 */
class BloodSugarTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getHealthProvider()
                .queryBloodSugar(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_health_bloodsugar";
    }
}
