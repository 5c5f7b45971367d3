/*
 * Fetches walking sessions. Although the class is named for steps, createRequest calls the sport
 * provider's single-walk query with the inherited buildQuery(). The key it returns is unique among
 * the shown tasks.
 */
package com.elranor.heartstudy.model.sensor.sport;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 用户步行运动数据
 */
class SportStepTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getSportProvider()
                .querySingleSportWalk(buildQuery());
    }

    @Override
    protected String getStorageKey() {
        return "sensor_sport_step";
    }
}
