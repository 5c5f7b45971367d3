/*
 * Runs phone-number verification for the view, cast to ProgressView: checks whether a number is
 * registered, sends an SMS code and verifies the code the user typed. The registration check shows
 * and hides its own loading indicator through onStart and onComplete. The other two build a
 * DialogCallback from the view's context, so the view must be attached when they are called. Only
 * the registration check handles errors here, by showing a toast.
 */
package com.elranor.heartstudy.presenter;

import android.text.TextUtils;

import com.elranor.heartstudy.callback.ProgressView;
import com.elranor.heartstudy.presenter.contract.SettingPresenter;
import com.elranor.heartstudy.model.bean.response.PhoneNumCheckResponseBean;
import com.elranor.heartstudy.model.bean.response.SmsCheckResponseBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.study.common.http.ApiDataCallback;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号码验证
 */
public class PhoneCheckPresenter extends SettingPresenter {

    /**
     * The check reports in two stages: onSuccess drives onPhoneCheckSuccess and onDataSuccess drives
     * onPhoneCheckFail. Both cast to PhoneNumCheckResponseBean, so any other payload type throws.
     */
    public void checkPhoneRegistered(String account) {
        ApiClient.getInstance().checkPhoneNum(account, new ApiDataCallback<PhoneNumCheckResponseBean, PhoneNumCheckResponseBean>() {

            @Override
            public void onSuccess(PhoneNumCheckResponseBean response) {
                showFirstResult(response);
            }

            @Override
            public void onDataSuccess(PhoneNumCheckResponseBean response) {
                showSecondResult(response);
            }

            @Override
            public void onStart() {
                // Loading is shown and dismissed only while a view is attached. If the view
                // detaches during the request, dismissLoading is skipped as well.
                if (view != null) {
                    ((ProgressView) view).showLoading();
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    ((ProgressView) view).dismissLoading();
                }
            }

            @Override
            public void onError(ApiResponse error) {
                // Errors never reach the view. Only a non-empty message becomes a short toast, and
                // this happens even when the view has detached.
                String msg = error.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }

            // Helpers declared on the anonymous callback, reachable only from its own overrides.
            public void showFirstResult(PhoneNumCheckResponseBean response) {
                if (view != null) {
                    ((ProgressView) view).onPhoneCheckSuccess(response.getCheckRusult());
                }
            }

            public void showSecondResult(PhoneNumCheckResponseBean response) {
                if (view != null) {
                    ((ProgressView) view).onPhoneCheckFail(response.getCheckRusult());
                }
            }
        });
    }

    public void sendSmsCode(String number) {
        // sendSmsCode and verifySmsCode override only onSuccess, so failures are left to
        // DialogCallback's default handling.
        ApiClient.getInstance().sendSmsCode(number, new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (view != null) {
                    ((ProgressView) view).onSmsCodeSent();
                }
            }
        });
    }

    public void verifySmsCode(String number, String code) {
        // The map starts with capacity 0 and grows on the two puts. checkSmsCode receives the
        // values under the keys number and code.
        Map<String, String> params = new HashMap<>(0);
        params.put("number", number);
        params.put("code", code);
        ApiClient.getInstance().checkSmsCode(params, new DialogCallback<SmsCheckResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(SmsCheckResponseBean response) {
                if (view != null) {
                    ((ProgressView) view).onSmsCodeChecked(response.getCheckRusult());
                }
            }
        });
    }

}
