/*
 * Despite its class name, this task requests body-composition data from the health provider, using
 * the inherited buildQuery(). It stores the result under a weight key that is distinct from the
 * other tasks' keys.
 */
package com.elranor.heartstudy.model.sensor.health;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 体成分数据
 */
class WeightTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getHealthProvider()
                .queryBodyComposition(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_health_weight";
    }
}
