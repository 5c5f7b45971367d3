/*
 * Uploads several fetched sensor batches in one request once a user session is available, then
 * records each batch's sync time under its key. upload() asks UserSessionManager for a session. On
 * success it gathers every batch's sensor data into an array, in list order, and passes it as the
 * second argument of uploadSportHealth on the bridge data provider. A successful response leads to
 * markUploaded, which writes all keys and times in one commit. A failed session, a failed response
 * or an error is only logged, and no stored times change.
 */
package com.elranor.heartstudy.model.sensor;

import android.content.SharedPreferences;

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

class BatchSensorUploader {
    private static final String TAG = "SensorUploader2";
    /**
     * Fixed once at class load: the test project identifier when ServerConfig reports test mode,
     * otherwise HeartConfig's environment name.
     */
    private static final String APP_ID = ServerConfig.isTestMode() ? "YOUR_TEST_PROJECT_ID" : HeartConfig.environmentName;
    private List<SensorBatch> batches;

    BatchSensorUploader(List<SensorBatch> batches) {
        this.batches = batches;
    }

    void upload() {
        Logger.info(TAG, "upload");
        // Local reference so the anonymous listener can capture the list.
        List<SensorBatch> pending = this.batches;
        UserSessionManager.SessionListener listener = new UserSessionManager.SessionListener() {
            @Override
            public void onSuccess(UserSessionInfo userSessionInfo) {
                Logger.info(TAG, "get userSession success");
                // Slot i holds the data of the i-th batch in iteration order, so three batches
                // give an array of length three.
                List<? extends SensorData>[] sensorData = new List[pending.size()];
                int index = 0;
                for (SensorBatch batch : pending) {
                    sensorData[index++] = batch.getSensorData();
                }
                uploadAll(sensorData);
            }

            @Override
            public void onFailure() {
                Logger.warn(TAG, "getUserSession失败");
            }
        };
        UserSessionManager.getInstance().getUserSession(listener);
    }

    private void uploadAll(List<? extends SensorData>[] batch) {
        BridgeManagerRegistry.getInstance(APP_ID).getBridgeDataProvider().uploadSportHealth(null, batch)
                .subscribe(this::onUploadResponse, BatchSensorUploader::onUploadError);
    }

    private void onUploadResponse(HttpMessageResponse response) throws Exception {
        if (response.getSuccess()) {
            Logger.info(TAG, "全部数据一次性上传成功");
            markUploaded();
        } else {
            Logger.info(TAG, "Sensor数据上传失败" + response.getCode() + " " + response.getMessage());
        }
    }

    private static void onUploadError(Throwable throwable) throws Exception {
        Logger.info(TAG, "Sensor数据上传异常" + throwable.getMessage());
    }

    /**
     * Runs only after the server confirms success, so a rejected upload leaves the previous times
     * in place.
     */
    private void markUploaded() {
        SharedPreferences sp = PreferenceStore.getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        for (SensorBatch batch : this.batches) {
            editor.putLong(batch.getKey(), batch.getSyncTime());
        }
        // commit writes synchronously and applies all the batch keys together.
        editor.commit();
    }
}
