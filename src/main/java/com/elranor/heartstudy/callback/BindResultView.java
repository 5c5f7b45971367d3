/*
 * Delivers the outcome of a bind request: a BindedResultBean on success, or the ApiResponse
 * describing the failure.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.BindedResultBean;
import com.study.common.http.ApiResponse;

public interface BindResultView extends BaseView {

    void onBindResult(BindedResultBean bindBean);

    void onBindError(ApiResponse apiResponse);

}
