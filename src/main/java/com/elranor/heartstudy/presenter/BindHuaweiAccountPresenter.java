/*
 * Sends an account-binding request built by the caller to the API client. It returns either the
 * binding result or the API error to the attached view, cast to BindResultView. The view reference
 * is checked when each callback fires, so a view detached mid-request receives nothing.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.callback.BindResultView;
import com.elranor.heartstudy.model.bean.response.BindAccountBean;
import com.elranor.heartstudy.model.bean.response.BindedResultBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.CommonPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

/**
 * 绑定华为账号
 */

public class BindHuaweiAccountPresenter extends CommonPresenter {

    public void bindAccount(BindAccountBean bindAccountBean) {
        Logger.info(tag, "开始绑定华为帐号");
        // The request bean is passed through unchanged, and this method does not validate it.
        ApiClient.getInstance().bindAccount(bindAccountBean, new SimpleCallback<BindedResultBean>() {
            @Override
            public void onSuccess(BindedResultBean bindedResultBean) {
                if (view != null) {

                    ((BindResultView) view).onBindResult(bindedResultBean);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                if (view != null) {
                    ((BindResultView) view).onBindError(apiResponse);
                }
            }
        });
    }

}
