/*
 * Delivers a BaseResponseBean result, or a failure split into separate error code and message
 * strings.
 */
package com.elranor.heartstudy.callback;

import com.study.common.http.BaseResponseBean;

public interface BaseResponseView extends BaseView {

    void onBaseResult(BaseResponseBean baseResponseBean);

    void onBaseError(String errorCode, String errorMessage);

}
