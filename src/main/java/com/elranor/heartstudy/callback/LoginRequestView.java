/*
 * Receives the LoginResponseBean of a login request, or the ApiResponse describing why the request
 * failed.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.study.common.http.ApiResponse;

public interface LoginRequestView extends BaseView {

    void onLoginResult(LoginResponseBean loginBean);

    void onLoginError(ApiResponse apiResponse);

}
