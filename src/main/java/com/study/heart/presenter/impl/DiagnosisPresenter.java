/*
 * Submits a diagnosis through HeartClient and forwards the outcome to the view. On success the
 * view gets the response bean; on failure it gets only the error message. Both paths skip the view
 * when it is null.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.SimpleCallback;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.request.DiagnosisBean;
import com.study.heart.mvp.presenter.impl.TextResponsePresenter;

public class DiagnosisPresenter extends TextResponsePresenter {
    public void submitDiagnosis(DiagnosisBean diagnosisBean) {
        // Unlike the dialog callbacks, SimpleCallback here does not read the view context when the
        // request is made.
        HeartClient.getInstance().submitDiagnosis(diagnosisBean, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean bean) {
                if (view != null) {
                    view.onResponse(bean);
                }
            }

            @Override
            public void onError(ApiResponse resp) {
                if (view != null) {
                    view.showMessage(resp.getMsg());
                }
            }
        });
    }
}
