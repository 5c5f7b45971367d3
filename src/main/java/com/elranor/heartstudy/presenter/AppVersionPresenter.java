/*
 * Relays the result of an asynchronous version check to the presenter's view. The view is read
 * when the callback fires, not when the request starts, so a view cleared in between gets nothing.
 * A view that is set must be a ResponseView, since it is cast without a check.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.ResponseView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.SearchPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

/**
 * Sends the app version through ApiClient.checkAppVersion. The view receives the raw response or
 * the error. Both outcomes are also logged.
 */
public class AppVersionPresenter extends SearchPresenter {
    @Override
    public void checkAppVersion(String appVersion) {
        Logger.debug(tag, "上传app版本号，appVersion：" + appVersion);

        ApiClient.getInstance().checkAppVersion(appVersion, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                Logger.info(tag, "updateAppVersion 成功");
                // The null check only guards the view call; the log line above is written either
                // way.
                if (view != null) {
                    ((ResponseView) view).onResponse(response);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                Logger.info(tag, "updateAppVersion 失败");
                if (view != null) {
                    ((ResponseView) view).onResponseError(error);
                }
            }
        });
    }
}
