/*
 * Sends an add-concern request through HeartClient with a loading-dialog callback. On success it
 * records the response, together with the request's remark, in ConcernManager and then passes the
 * response to the view. On error it logs the server message and passes the error response to the
 * view.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.DialogCallback;
import com.study.common.log.Logger;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.request.ConcernRequestBean;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.mvp.presenter.impl.AddConcernPresenter;

public class AddConcernPresenterImpl extends AddConcernPresenter {
    public void sendConcernRequest(final ConcernRequestBean requestBean) {
        Logger.info(tag, "开始发送关注请求");
        // view.getViewContext() is read when the request is built, so a view must be attached at
        // call time; only the callbacks check view for null.
        HeartClient.getInstance().addConcern(requestBean, new DialogCallback<AddConcernResp>(view.getViewContext()) {
            @Override
            public void onSuccess(AddConcernResp resp) {
                Logger.info(tag, "发送关注请求成功");
                // The concern is stored even when the view has since detached, because the null
                // check below guards only the view call.
                ConcernManager.getInstance().addConcern(resp, requestBean.getRemark());
                if (view != null) {
                    view.onAddConcernSuccess(resp);
                }
            }

            @Override
            public void onError(ApiResponse resp) {
                Logger.warn(tag, "发送关注请求失败，" + resp.getMsg());
                if (view != null) {
                    view.onAddConcernError(resp);
                }
            }
        });
    }
}
