/*
 * Submits a ProcessingConcernRequestBean to the server through a dialog-backed callback. On
 * success, ConcernManager applies the same request locally and the view is told. On error code 3,
 * the request is first removed from ConcernManager's list, and then the error reaches the view.
 * The view must be attached when submitProcessingConcern runs, because its context builds the
 * callback.
 */
package com.study.heart.presenter.impl;

import com.study.common.log.Logger;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.request.ProcessingConcernRequestBean;
import com.study.heart.mvp.presenter.impl.ProcessingConcernPresenter;

public class ProcessingConcernPresenterImpl extends ProcessingConcernPresenter {
    @Override
    public void submitProcessingConcern(final ProcessingConcernRequestBean request) {
        Logger.info(tag, "处理关注请求");
        HeartClient.getInstance().processConcernRequest(request,
                new DialogCallback<BaseResponseBean>(view.getViewContext()) {
                    @Override
                    public void onSuccess(BaseResponseBean response) {
                        // Local concern state changes only after the server accepts the request.
                        // Any failure other than code 3 leaves the local state as it was.
                        ConcernManager.getInstance().processConcernRequest(request);
                        if (null != view) {
                            view.showProcessingConcern(request);
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        if (response.getCode() == 3) {
                            ConcernManager.getInstance().removeRequireCareMe(request);
                        }
                        if (null != view) {
                            view.onError(response);
                        }
                    }
                });
    }
}
