/*
 * Receives a ProcessingConcernRequestBean to show, or the ApiResponse when the request behind it
 * fails.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;

public interface ProcessingConcernView extends BaseView{

    void showProcessingConcern(ProcessingConcernRequestBean bean);
    void onError(ApiResponse response);
}
