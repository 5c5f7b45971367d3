/*
 * Fetches profile-feature data. Unlike every other task shown, it calls the user provider instead
 * of the health or sport provider and passes no query, so buildQuery() is never called here.
 */
package com.elranor.heartstudy.model.sensor.profile;

import io.reactivex.Observable;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.SensorManager;
import com.elranor.heartstudy.model.sensor.SensorFetchTask;

/**
 * 用户画像数据
 */
class ProfileFeatureTask extends SensorFetchTask {

    @Override
    protected Observable<? extends MessageDataResponse> createRequest() {
        return SensorManager.getInstance().getUserProvider()
                .queryProfileFeatureData();
    }

    @Override
    protected String getStorageKey() {
        return "sensor_profile_feature";
    }

    /**
     * Only this task overrides the hook, and it returns false; every other sensor task shown keeps
     * the inherited value.
     */
    @Override
    protected boolean returnsList() {
        return false;
    }
}
