/*
 * Receives the LoginResponseBean of a login attempt, or the ApiResponse describing why the attempt
 * failed.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.study.common.http.ApiResponse;

public interface LoginAttemptView extends BaseView {

    void onLoginAttempt(LoginResponseBean loginBean);

    void onLoginAttemptError(ApiResponse apiResponse);

}
