/*
 * Sends an exit-research request to the server through a dialog-backed callback. On success the
 * view is told the action has started and the module clears its state. On error the base callback
 * handles the response first, and then the view gets it.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.heart.module.HeartModule;
import com.study.heart.model.api.HeartClient;
import com.study.heart.mvp.presenter.impl.ActionPresenter;

public class DataClearPresenter extends ActionPresenter {
    @Override
    public void performAction() {
        // The view must be attached when performAction runs, because its context is used to build
        // the dialog callback.
        HeartClient.getInstance().exitResearch(new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (null != view) {
                    view.onActionStart();
                }
                // This runs even when the view has already been detached, so the clear does not
                // depend on the screen still being open.
                HeartModule.getInstance().onClear(true);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (null != view) {
                    view.onError(response);
                }
            }
        });
    }
}
