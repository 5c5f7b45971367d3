/*
 * Asks the server to delete the user's account and reports the result to the attached view, which
 * must implement ActionView or the casts fail.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.ProfilePresenter;
import com.elranor.heartstudy.callback.ActionView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;

/**
 * 清除数据
 */
public class ClearDataPresenter extends ProfilePresenter {

    public void clearData() {
        // The view must be attached when clearData is called, since its context is read while
        // building the callback.
        ApiClient.getInstance().deleteAccount(new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                // The view may have detached while the request was running, so the callback skips
                // it instead of dereferencing null.
                if (view != null) {
                    ((ActionView) view).onActionDone();
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // Lets DialogCallback's own error handling run before the view is told of the
                // failure.
                super.onError(err);
                if (view != null) {
                    ((ActionView) view).onActionError(err);
                }
            }
        });
    }
}
