/*
 * Reports the outcome of adding a concern: the AddConcernResp on success, the ApiResponse on
 * error.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.response.AddConcernResp;

public interface AddConcernView extends BaseView {

    void onAddConcernSuccess(AddConcernResp response);
    void onAddConcernError(ApiResponse response);
}
