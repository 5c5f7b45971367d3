/*
 * Uploads device info through ApiClient and reports the outcome to the view, cast to
 * BaseResponseView. When the upload fails, a non-empty device token is kept under the key
 * device_token in PreferenceStore, whether or not a view is attached. The token is then passed to
 * the view together with the error message.
 */
package com.elranor.heartstudy.presenter;

import android.text.TextUtils;

import com.elranor.heartstudy.presenter.contract.SubmitPresenter;
import com.elranor.heartstudy.callback.BaseResponseView;
import com.elranor.heartstudy.model.bean.request.DeviceBodyBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

/**
 * 上传设备Token
 */
public class DeviceTokenPresenter extends SubmitPresenter {

    @Override
    public void submitDevice(DeviceBodyBean deviceBody) {
        ApiClient.getInstance().uploadDeviceInfo(deviceBody, new SimpleCallback<BaseResponseBean>() {

            @Override
            public void onSuccess(BaseResponseBean response) {
                Logger.i(tag, "onPostDeviceTokenSuccess::" + response.getMsg());
                if (view != null) {
                    ((BaseResponseView) view).onBaseResult(response);
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // 上传失败时保存deviceToken
                String deviceToken = deviceBody.getDeviceToken();
                // A null or empty token is not written, so a token saved earlier stays in place.
                if (!TextUtils.isEmpty(deviceToken)) {
                    PreferenceStore.putString("device_token", deviceToken);
                }

                // The token passed here may be null or empty, because the store step above runs
                // only for a non-empty one.
                if (view != null) {
                    ((BaseResponseView) view).onBaseError(deviceToken, err.getMsg());
                }
            }
        });
    }

}
