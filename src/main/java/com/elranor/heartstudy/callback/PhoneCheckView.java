package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.study.common.http.ApiResponse;

/**
 * Covers both checking the number and sending a code. Each has its own error callback and
 * countdown start and end.
 */
public interface PhoneCheckView extends BaseView {

    void onCheckStart();

    void onCheckResult(CheckPhoneNumBean checkBean);

    void onCheckError(ApiResponse apiResponse);

    void onSendError(ApiResponse apiResponse);

    void onCountdownStart();

    void onCountdownEnd();

    void onCodeSent();

}
