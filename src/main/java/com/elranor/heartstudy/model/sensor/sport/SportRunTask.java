/*
 * Fetches run sessions. createRequest sends the inherited buildQuery() result to the sport
 * provider's single-run query. getStorageKey returns a constant key that is distinct from every
 * other sensor task shown.
 */
package com.elranor.heartstudy.model.sensor.sport;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 跑步用户运动数据
 */
class SportRunTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getSportProvider()
                .querySingleSportRun(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_sport_run";
    }
}
