/*
 * Invalidates the server session through ApiClient and tells the view, cast to RefreshView,
 * whether it worked.
 */
package com.elranor.heartstudy.presenter;

import com.elranor.heartstudy.presenter.contract.StatusPresenter;
import com.elranor.heartstudy.callback.RefreshView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;

/**
 * 退出登录
 */
public class LogoutPresenter extends StatusPresenter {

    public void logout() {
        // view.getViewContext() is read at call time for the DialogCallback, so the view must be
        // attached when logout is called.
        ApiClient.getInstance().invalidateSession(new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (view != null) {
                    ((RefreshView) view).onRefreshDone();
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // DialogCallback's own error handling runs first, and then the view gets the same
                // error.
                super.onError(err);
                if (view != null) {
                    ((RefreshView) view).onRefreshError(err);
                }
            }
        });
    }
}
