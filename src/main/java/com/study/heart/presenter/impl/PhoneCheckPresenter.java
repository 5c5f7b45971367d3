/*
 * Sends the number as the single "phone" parameter through HeartClient with a progress-dialog
 * callback. The raw BaseResponseBean, or the ApiResponse error, goes to the view unchanged, so the
 * view decides what the result means. view.getViewContext() is read before any null check, so the
 * view must be attached when checkPhoneRegistered is called.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.common.log.Logger;
import com.study.heart.model.api.HeartClient;
import com.study.heart.mvp.presenter.impl.ResponsePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查手机号是否注册了心脏健康研究项目
 */
public class PhoneCheckPresenter extends ResponsePresenter {

    public void checkPhoneRegistered(String phone) {
        Logger.info(tag, "开始检查手机号是否注册了心脏健康研究项目");
        Map<String, String> params = new HashMap<>(0);
        params.put("phone", phone);
        HeartClient.getInstance().isRegistHeartstudy(params,
                new DialogCallback<BaseResponseBean>(view.getViewContext()) {
                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean) {
                        Logger.info(tag, "结束检查手机号是否注册了心脏健康研究项目");
                        if (view != null) {
                            view.onResponse(baseResponseBean);
                        }
                    }

                    @Override
                    public void onError(ApiResponse e) {
                        Logger.warn(tag, "结束检查手机号是否注册了心脏健康研究项目，" + e.getMsg());
                        if (view != null) {
                            view.onError(e);
                        }
                    }
                });
    }


}
