/*
 * Receives one EcgDetectResultDrawBean to display, or the ApiResponse of a failed request.
 */
package com.study.heart.ecgresult;

import com.study.common.http.ApiResponse;
import com.study.heart.model.bean.EcgDetectResultDrawBean;

public interface EcgDetectResultDrawView extends BaseView {

    void showDetectResult(EcgDetectResultDrawBean bean);
    void onError(ApiResponse response);
}
