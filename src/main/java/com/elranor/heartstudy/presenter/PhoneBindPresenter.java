/*
 * Submits a phone-binding request. On success, LoginInfoHandler first processes the returned login
 * response, and then the response is passed to the attached view. API errors go to the view's
 * login error handler. The dialog callback is built from the view's context, so a view must be
 * attached before bindPhone is called.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.LoginRequestView;
import com.elranor.heartstudy.model.bean.PhoneBindBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.ListPresenter;
import com.elranor.heartstudy.view.manager.login.LoginInfoHandler;
import com.study.common.http.ApiResponse;
import com.study.common.http.DialogCallback;

/**
 * 手机号绑定
 */
public class PhoneBindPresenter extends ListPresenter {

    public void bindPhone(PhoneBindBean phoneBindBean) {
        ApiClient.getInstance().bindPhone(phoneBindBean, new DialogCallback<LoginResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(LoginResponseBean resultBean) {
                if (view != null) {
                    // handleLogin runs before onLoginResult for the same response bean.
                    LoginInfoHandler.handleLogin(((LoginRequestView) view).getViewContext(), resultBean);
                    ((LoginRequestView) view).onLoginResult(resultBean);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                if (view != null) {
                    ((LoginRequestView) view).onLoginError(apiResponse);
                }
            }
        });
    }
}
