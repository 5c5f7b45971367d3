/*
 * Fetches totals across all sport types. createRequest calls the sport provider's sport-sum query
 * with the inherited buildQuery() result. getStorageKey returns a fixed key that no other shown
 * task shares.
 */
package com.elranor.heartstudy.model.sensor.sport;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 用户各类运动总数据
 */
class SportSumTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getSportProvider()
                .querySportSum(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_sport_motionsum";
    }
}
