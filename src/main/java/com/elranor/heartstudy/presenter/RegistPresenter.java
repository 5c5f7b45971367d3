/*
 * Registers a new account and resets a password through ApiClient, and reports success to the view
 * cast to LoginStatusView.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.AlarmPresenter;
import com.elranor.heartstudy.callback.LoginStatusView;
import com.elranor.heartstudy.model.bean.request.RegistRequestBean;
import com.elranor.heartstudy.model.bean.request.ResetPwdRequestBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;

/**
 * 注册
 */
public class RegistPresenter extends AlarmPresenter {


    /**
     * The view must be attached when this is called, because the DialogCallback is built from
     * view.getViewContext(). Only onSuccess is overridden, so failures go to DialogCallback's own
     * handling.
     */
    public void regist(String account, String password, String code) {
        RegistRequestBean requestBean = new RegistRequestBean(account, password, code);
        ApiClient.getInstance().register(requestBean, new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                // A successful registration is reported as onLoginCancel, with no response data,
                // so the view gets no login result from it.
                if (view != null) {
                    ((LoginStatusView) view).onLoginCancel();
                }
            }
        });
    }


    /**
     * Like regist, this needs an attached view at call time and leaves failures to DialogCallback.
     */
    public void resetPassword(String phone, String password, String code) {
        ResetPwdRequestBean requestBean = new ResetPwdRequestBean(phone, password, code);
        ApiClient.getInstance().resetPassword(requestBean, new DialogCallback<LoginResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(LoginResponseBean response) {
                // The reset returns a LoginResponseBean, which is passed whole to onLoginComplete.
                if (view != null) {
                    ((LoginStatusView) view).onLoginComplete(response);
                }
            }
        });
    }
}
