/*
 * Sends the user's basic profile through ApiClient.saveCommonInfo and reports the outcome to a
 * view cast to MafaidView: the response object on success, the message text on failure.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.NotePresenter;
import com.elranor.heartstudy.callback.MafaidView;
import com.elranor.heartstudy.model.bean.response.CommonMafaidBean;
import com.elranor.heartstudy.model.bean.response.RegisterUserInfoBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;

/**
 * 填写资料
 */
public class CommonInfoPresenter extends NotePresenter {

    /**
     * The view is not read here, so the request goes out even with no view attached; only the
     * callbacks check for one.
     */
    public void submitUserInfo(RegisterUserInfoBean requestBean) {
        // Both outcomes are dropped once the view detaches.
        ApiClient.getInstance().saveCommonInfo(requestBean, new SimpleCallback<CommonMafaidBean>() {
            @Override
            public void onSuccess(CommonMafaidBean response) {
                // The cast assumes the attached view implements MafaidView; any other view type
                // would throw ClassCastException here.
                if (view != null) {
                    ((MafaidView) view).onMafaid(response);
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // Only the error message string is passed on, not the full response.
                if (view != null) {
                    ((MafaidView) view).onMafaidError(err.getMsg());
                }
            }
        });
    }
}
