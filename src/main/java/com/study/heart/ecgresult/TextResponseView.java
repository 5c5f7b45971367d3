/*
 * Delivers a BaseResponseBean result or a plain text message.
 */
package com.study.heart.ecgresult;

import com.study.common.http.BaseResponseBean;

public interface TextResponseView extends BaseView {

    void onResponse(BaseResponseBean result);
    void showMessage(String result);


}
