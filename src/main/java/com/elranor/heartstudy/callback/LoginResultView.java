/*
 * Success-only login callback carrying the LoginResponseBean; it has no error method.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.LoginResponseBean;

public interface LoginResultView extends BaseView {

    void onLoginSuccess(LoginResponseBean loginBean);

}
