/*
 * Uploads the device id together with a saved device token and keeps that token stored until an
 * upload succeeds. uploadSavedToken is the retry entry and sends only when both values are
 * non-empty. updateDeviceToken clears the stored token on success and writes it back on error.
 */
package com.elranor.heartstudy.view.manager;

import android.text.TextUtils;

import com.elranor.heartstudy.model.bean.request.DeviceBodyBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.util.PreferenceStore;

public class DeviceTokenManager {
    public static void uploadSavedToken() {
        String token = AppVersionUtils.getDeviceId(AppHolder.get());
        String saveToken = PreferenceStore.getString("device_token", "");
        // After a successful upload the stored token is empty, so later calls send nothing until a
        // token is saved again.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(saveToken)) {
            updateDeviceToken(token, saveToken);
        }
    }

    /**
     * 更新设备deviceToken
     */
    public static void updateDeviceToken(String token, final String saveToken) {
        Logger.info("DeviceTokenManager", "updateDeviceToken");
        DeviceBodyBean bodyBean = new DeviceBodyBean(token, saveToken);
        ApiClient client = ApiClient.getInstance();
        client.uploadDeviceInfo(bodyBean, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                Logger.info("DeviceTokenManager", "noNetWork ->have NetWork updateDeviceToken success");
                PreferenceStore.putString("device_token", "");
            }

            @Override
            public void onError(ApiResponse error) {
                Logger.error("DeviceTokenManager", "noNetWork ->have NetWork updateDeviceToken fail");
                // Writing the token back keeps it for the next uploadSavedToken call.
                PreferenceStore.putString("device_token", saveToken);
            }
        });
    }
}
