package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.study.common.http.ApiResponse;

/**
 * Covers loading the bound number, checking a number, binding it and sending a code. Checking and
 * binding each have their own error callback.
 */
public interface PhoneCheckView extends BaseView {

    void onPhoneNumLoaded();

    void onCheckResult(CheckPhoneNumBean checkBean);

    void onCheckError(ApiResponse apiResponse);

    void onBindError(ApiResponse apiResponse);

    void onPhoneBound();

    void onSmsCodeSent();

    void onPhoneNumLoadFailed();

}
