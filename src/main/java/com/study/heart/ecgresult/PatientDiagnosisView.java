/*
 * Receives a PatientDiagnosisInfoBean to show, or the ApiResponse of a failed diagnosis request.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.response.PatientDiagnosisInfoBean;

public interface PatientDiagnosisView  extends BaseView {

   void showDiagnosisInfo(PatientDiagnosisInfoBean bean);
   void onError(ApiResponse response);
}
