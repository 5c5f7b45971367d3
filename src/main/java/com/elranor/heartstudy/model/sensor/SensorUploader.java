/*
 * Uploads one task's sensor list once a user session is available. On success it stores the
 * batch's sync time under the batch key, so that task's next buildQuery starts its window from
 * there. The batch carries only the key and time, and the data arrives as the argument to upload.
 * The list goes in the first argument of uploadSportHealth, whereas the combined uploader uses the
 * second. A session failure, a failed response or an error is only logged and leaves the stored
 * time unchanged.
 */
package com.elranor.heartstudy.model.sensor;

import com.huawei.hiresearch.bridge.BridgeManagerRegistry;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.study.common.ServerConfig;
import com.study.common.log.Logger;
import com.study.heart.HeartConfig;
import com.study.heart.manager.UserSessionManager;
import com.study.heart.util.PreferenceStore;

import java.util.List;

class SensorUploader {
    private static final String TAG = "SensorUploader";
    private static final String APP_ID = ServerConfig.isTestMode() ? "YOUR_TEST_PROJECT_ID" : HeartConfig.environmentName;
    private SensorBatch batch;

    SensorUploader(SensorBatch batch) {
        this.batch = batch;
    }

    void upload(List<? extends SensorData> sensorData) {
        UserSessionManager.SessionListener listener = new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                uploadBatch(sensorData);
            }

            @Override
            public void onFailure() {
                Logger.warn(TAG, "getUserSession失败");
            }
        };
        UserSessionManager.getInstance().getUserSession(listener);
    }

    private void uploadBatch(List<? extends SensorData> batch) {
        BridgeManagerRegistry.getInstance(APP_ID).getBridgeDataProvider().uploadSportHealth(batch, null)
                .subscribe(this::onUploadResponse, SensorUploader::onUploadError);
    }

    private void onUploadResponse(HttpMessageResponse response) throws Exception {
        // The key serves both as the log prefix and as the preference key read by
        // SensorFetchTask.buildQuery.
        String msg = this.batch.getKey();
        if (response.getSuccess()) {
            Logger.info(TAG, msg + "上传数据成功");
            // The stored value is the task's lastQueryTime, so the next window begins 12 hours
            // before that moment.
            PreferenceStore.putLong(msg, this.batch.getSyncTime());
        } else {
            Logger.info(TAG, msg + "上传数据失败" + response.getCode() + " " + response.getMessage());
        }
    }

    private static void onUploadError(Throwable throwable) throws Exception {
        Logger.info(TAG, "上传数据异常");
    }

}
