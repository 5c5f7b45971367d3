/*
 * Requests the patient diagnosis info from HeartClient and forwards either the response or the
 * error to the view of the same-named base presenter, doing nothing when no view is attached.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;

public class PatientDiagnosisPresenter extends com.study.heart.mvp.presenter.impl.PatientDiagnosisPresenter {
    @Override
    public void loadDiagnosis() {
        HeartClient.getInstance().getDiagnosisInfo(new SimpleCallback<PatientDiagnosisInfoBean>() {
            @Override
            public void onSuccess(PatientDiagnosisInfoBean responseData) {
               if(view != null){
                   view.showDiagnosisInfo(responseData);
               }
            }

            @Override
            public void onError(ApiResponse error) {
                if(view != null){
                    view.onError(error);
                }
            }
        });
    }
}
