/*
 * Delivers a BaseResponseBean, and unlike BaseResponseView reports a failure as a whole
 * ApiResponse.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;

public interface ResponseView extends BaseView {

    void onResponse(BaseResponseBean response);

    void onResponseError(ApiResponse apiResponse);

}
