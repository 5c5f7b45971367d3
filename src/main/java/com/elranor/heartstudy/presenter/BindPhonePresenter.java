/*
 * Handles the phone-number steps of ApiClient and passes each outcome to the attached view, cast
 * to PhoneCheckView. The steps are looking up the bound number, checking numbers, binding one and
 * requesting an SMS code. Every callback checks that view is still non-null before using it, so a
 * response that arrives after the view detaches is dropped. checkPhoneNum and bindPhoneNum read
 * view.getViewContext() when called, for their DialogCallback. queryPhoneNum and unbindPhoneNum
 * use SimpleCallback and need no context.
 */
package com.elranor.heartstudy.presenter;

import android.text.TextUtils;

import com.elranor.heartstudy.callback.PhoneCheckView;
import com.elranor.heartstudy.presenter.contract.DetailPresenter;
import com.elranor.heartstudy.model.bean.request.BindPhoneNumBean;
import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.elranor.heartstudy.model.bean.response.QueryPhoneNumBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;

import java.util.Map;

/**
 * 手机号码绑定
 */
public class BindPhonePresenter extends DetailPresenter {

    /**
     * Looks up the bound phone number. Success and failure lead to different view steps:
     * onPhoneNumLoaded or onPhoneNumLoadFailed.
     */
    public void queryPhoneNum() {
        ApiClient.getInstance().queryPhoneNum(new SimpleCallback<QueryPhoneNumBean>() {

            @Override
            public void onSuccess(QueryPhoneNumBean telNumBean) {
                // Returning here, before the cache write, means a lookup that lands after the view
                // detaches does not update DeviceConnectionState either.
                if (view == null) {
                    return;
                }
                // The number is cached before the view is told, so onPhoneNumLoaded can already read
                // it.
                DeviceConnectionState.setPhoneNumber(telNumBean.getMobileNumber());
                Logger.i(tag, "queryPhoneNum : " + telNumBean.getMobileNumber() + " , str : " + telNumBean.toString());
                ((PhoneCheckView) view).onPhoneNumLoaded();
            }

            @Override
            public void onError(ApiResponse response) {
                // A failed lookup is reported through onPhoneNumLoadFailed, not an error callback.
                if (view != null) {
                    ((PhoneCheckView) view).onPhoneNumLoadFailed();
                }
            }
        });
    }

    /**
     * Passes params unchanged to checkPhoneNumbers. The view must be attached when this is called,
     * because the DialogCallback is built from its context. The whole result bean goes to
     * onCheckResult and errors go to onCheckError.
     */
    public void checkPhoneNum(Map<String, String> params) {
        ApiClient.getInstance().checkPhoneNumbers(new DialogCallback<CheckPhoneNumBean>(view.getViewContext()) {

            @Override
            public void onSuccess(CheckPhoneNumBean response) {
                // Logged before the null check, so the result is logged even when the view has
                // already detached.
                Logger.i(tag, "presenter checkresult : " + response.getCheckResult());
                if (view != null) {
                    ((PhoneCheckView) view).onCheckResult(response);
                }
            }

            @Override
            public void onError(ApiResponse err) {
                if (view != null) {
                    ((PhoneCheckView) view).onCheckError(err);
                }
            }
        }, params);
    }

    /**
     * Success starts the countdown and failure goes to onBindError. The view must be attached at
     * call time to supply the context.
     */
    public void bindPhoneNum(BindPhoneNumBean numBean) {
        ApiClient.getInstance().bindPhoneNumber(new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (view != null) {
                    ((PhoneCheckView) view).onPhoneBound();
                }

            }

            @Override
            public void onError(ApiResponse err) {
                if (view != null) {
                    ((PhoneCheckView) view).onBindError(err);
                }
            }
        }, numBean);
    }

    /**
     * Requests an SMS code for phoneNum through sendSmsCode. Success is reported as
     * onSmsCodeSent.
     */
    public void unbindPhoneNum(String phoneNum) {
        // Uses SimpleCallback rather than DialogCallback, so unlike bindPhoneNum it reads no view
        // context at call time.
        ApiClient.getInstance().sendSmsCode(phoneNum, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                if (view != null) {
                    ((PhoneCheckView) view).onSmsCodeSent();
                }
            }

            @Override
            public void onError(ApiResponse err) {
                // Failure never reaches the view. A non-empty message is shown as a short toast,
                // and nothing is shown if the view has detached or the message is empty.
                if (view != null) {
                    String msg = err.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        });
    }

}
