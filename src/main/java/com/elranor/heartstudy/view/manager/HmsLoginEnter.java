/*
 * Acts as one step in the popup queue. It decides during load whether to offer account binding
 * and, when shown, gives the user only the choice to go to sign-in.
 */
package com.elranor.heartstudy.view.manager;

import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.response.HmsLoginStatusBean;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.view.activity.HMSLoginActivity;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.popup.PopupLifecycle;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.obrora.extra.dialog.GeneralDialog;

/**
 * Popup step that queries the account login status on load and shows a binding dialog from show
 * only when that status was 1 or 2.
 */
public class HmsLoginEnter extends PopupHostBase
        implements PopupLifecycle, Popupable {
    private static final String TAG = "i";

    private HMSLoginActivity activity;
    private HmsLoginCallback callback;
    /**
     * Set only on a 1 or 2 status; show checks it.
     */
    private boolean loginSucceeded = false;

    public interface HmsLoginCallback {
        void onResult(Popupable popupable);
    }

    private HmsLoginEnter(HMSLoginActivity activity, HmsLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static HmsLoginEnter create(HMSLoginActivity activity, HmsLoginCallback callback) {
        return new HmsLoginEnter(activity, callback);
    }


    /**
     * Does nothing unless load already got a 1 or 2 status, so a null or failed query shows no
     * dialog.
     */
    @Override
    public void show() {
        Logger.info(TAG, "show enter.");
        if (loginSucceeded) {
            showBindHwidDialog();
        }
    }


    private void showBindHwidDialog() {
        // The dialog cannot be cancelled and has one confirm button, which passes control to the
        // activity's sign-in method.
        final GeneralDialog dialog = new GeneralDialog.Builder(activity)
                .setTitle(R.string.bind_hwid)
                .setMessage(R.string.bind_hwid_msg)
                .setCancelable(false)
                .setConfirmText(R.string.allow)
                .setSingleButton(true)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startHuaweiSignIn();
                    }
                })
                .build();
        dialog.show(activity.getFragmentManager(), null);
    }


    /**
     * Only starts the status request; the outcome reaches the caller later through notifyResult.
     */
    @Override
    public void load() {
        Logger.info(TAG, "start enter.");
        getHmsLoginStatus();
    }


    /**
     * Every outcome calls notifyResult once: this object for status 1 or 2, and null for any other
     * status or an error.
     */
    private void getHmsLoginStatus() {
        ApiClient.getInstance().getHmsLoginStatus(new SimpleCallback<HmsLoginStatusBean>() {
            @Override
            public void onSuccess(HmsLoginStatusBean response) {
                int status = response.getHmsLoginStatus();
                Logger.info(TAG, "华为帐号状态:" + status);
                if (2 == status || 1 == status) {
                    loginSucceeded = true;
                    notifyResult(HmsLoginEnter.this);
                } else {
                    notifyResult(null);
                }
            }

            @Override
            public void onError(ApiResponse error) {
                Logger.error(TAG, "获取华为帐号状态失败,code:" + error.getCode() + "，msg:" + error.getMsg());
                notifyResult(null);
            }
        });
    }

    /**
     * The callback gets the value before enqueuePopup receives the same value.
     */
    private void notifyResult(Popupable popupable) {
        if (callback != null) {
            callback.onResult(popupable);
        }
        enqueuePopup(popupable);
    }

}
