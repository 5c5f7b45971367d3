/*
 * Fetches blood-pressure data. createRequest passes the query from the inherited buildQuery() to
 * the sensor SDK health provider's blood-pressure call. getStorageKey returns a fixed key that no
 * other task shown uses.
 */
package com.elranor.heartstudy.model.sensor.health;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 用户血压
 */
class BloodPressureTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getHealthProvider()
                .queryBloodPressure(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_health_bloodpressure";
    }
}
