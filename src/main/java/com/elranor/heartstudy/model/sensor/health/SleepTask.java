/*
 * Fetches staged sleep data through the health provider's scientific-sleep query with the
 * inherited buildQuery(). getStorageKey returns a constant key that is separate from
 * NormalSleepTask's key.
 */
package com.elranor.heartstudy.model.sensor.health;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 睡眠分期
 */
class SleepTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getHealthProvider()
                .queryScientificSleepData(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_health_sleep";
    }
}
