/*
 * Logs in with an auth code and reports the attempt to the presenter's view, which must be a
 * LoginAttemptView. On success the response goes first to LoginInfoHandler, with the view's
 * context, and only then to the view.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.LoginAttemptView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.presenter.contract.SyncPresenter;
import com.elranor.heartstudy.view.manager.login.LoginInfoHandler;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;

public class AuthCodeLoginPresenter extends SyncPresenter {

    public void login(AuthCodeBean authCodeBean) {
        ApiClient.getInstance().loginByAuthCode(authCodeBean, new SimpleCallback<LoginResponseBean>() {
            @Override
            public void onSuccess(LoginResponseBean response) {
                // handleLogin sits inside the null check, so a response that arrives after the
                // view is gone is not handled at all.
                if (view != null) {
                    LoginInfoHandler.handleLogin(((LoginAttemptView)view).getViewContext(), response);
                    ((LoginAttemptView)view).onLoginAttempt(response);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                if (view != null) {
                    ((LoginAttemptView)view).onLoginAttemptError(error);
                }
            }
        });
    }
}
