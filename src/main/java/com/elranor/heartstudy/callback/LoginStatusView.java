/*
 * A login ends in onLoginComplete with a LoginResponseBean, or in onLoginCancel with no data.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.LoginResponseBean;

public interface LoginStatusView extends BaseView {

    void onLoginComplete(LoginResponseBean loginBean);

    void onLoginCancel();

}
