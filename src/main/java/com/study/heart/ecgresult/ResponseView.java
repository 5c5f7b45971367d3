/*
 * Delivers a generic BaseResponseBean on success or an ApiResponse on error.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;

public interface ResponseView extends BaseView {

    void onResponse(BaseResponseBean result);
    void onError(ApiResponse response);
}
