package com.elranor.heartstudy.presenter;

import android.content.Context;

import com.elranor.heartstudy.presenter.contract.ReportPresenter;
import com.elranor.heartstudy.callback.LoginResultView;
import com.elranor.heartstudy.model.bean.request.LoginRequestBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.view.manager.login.LoginInfoHandler;
import com.study.common.http.DialogCallback;
import com.study.common.log.Logger;

/**
 * 登录
 */
public class LoginPresenter extends ReportPresenter {


    /**
     * 登录
     *
     * @param account  账户名
     * @param password 密码
     */
    public void login(String account, String password) {
        LoginRequestBean requestBean = new LoginRequestBean(account, password);
        // The view must be attached when login is called, since its context is read while building
        // the callback.
        final Context viewContext = view.getViewContext();
        ApiClient.getInstance().login(requestBean, new DialogCallback<LoginResponseBean>(viewContext) {
            @Override
            public void onSuccess(LoginResponseBean response) {
                // Login data is handled before the null check using the context captured when login
                // was called, so it is handled even if the view has been detached.
                LoginInfoHandler.handleLogin(viewContext, response);
                if (view != null) {
                    Logger.i(tag, " mView.onSuccessLogin");
                    ((LoginResultView) view).onLoginSuccess(response);
                }
            }

        });
    }
}
