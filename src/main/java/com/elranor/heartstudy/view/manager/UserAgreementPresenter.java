/*
 * Handles the privacy-agreement step in the popup queue. load() either uploads a signature that is
 * still pending and queues nothing, or asks the server whether the protocol changed and queues
 * this presenter when the status is "0". show() displays the privacy dialog. Agreeing stores the
 * flags, signs again and, once the request ends, notifies the listener and calls bindDispatcher.
 * Disagreeing notifies the listener and exits the app.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.view.View;

import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.popup.PopupLifecycle;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

public class UserAgreementPresenter extends PopupHostBase implements PopupLifecycle, Popupable {
    private static final String TAG = "s";

    private Activity activity;

    /**
     * Optional; every use is null-checked, so with no listener only the queue is informed.
     */
    private AgreementListener listener;


    private UserAgreementPresenter(Activity activity){
        this.activity = activity;
    }

    public static UserAgreementPresenter create(Activity activity){
        return new UserAgreementPresenter(activity);
    }

    @Override
    public void load() {
        // "is_upload" is set only after signPrivacyProtocol succeeds, so a failed upload is retried
        // on each load.
        boolean isUpload = PreferenceStore.getBoolean("is_upload", false);
        Logger.info(TAG, "isUpload " + isUpload);
        if (!isUpload) {
            // The queue is told there is nothing to show before the upload starts, so it does not
            // wait for the upload result.
            notifyFinished(null);
            ApiClient.getInstance().signPrivacyProtocol(new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    Logger.info(TAG, "upload is success  : " + data.toString());
                    PreferenceStore.putBoolean("is_upload", true);
                }

                @Override
                public void onError(ApiResponse response) {
                    Logger.info(TAG, "upload is fail : " + response.toString());
                }
            });
        } else {
            // 后台查询用户协议是否更新
            ApiClient.getInstance().queryPrivacyProtocolUpdate(new SimpleCallback() {
                @Override
                public void onSuccess(Object updateProtocol) {
                    // A null result, any status other than the exact string "0", or an error all
                    // queue nothing.
                    if (updateProtocol != null) {
                        String status = updateProtocol.toString();
                        Logger.info(TAG, "updateProtocol " + status);
                        if (status.equals("0")) {
                            notifyFinished(UserAgreementPresenter.this);
                        } else {
                            notifyFinished(null);
                        }
                    } else {
                        notifyFinished(null);
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    Logger.info(TAG, "updateProtocol " + response.toString());
                    notifyFinished(null);
                }
            });
        }
    }

    /**
     * The listener hears the outcome before the popup is queued.
     */
    private void notifyFinished(Popupable popupable){
        if (listener != null) {
            listener.onFinished(popupable);
        }
        enqueuePopup(popupable);
    }

    @Override
    public void show() {
        showAgreementDialog();
    }

    private void showAgreementDialog() {
        // The two lambdas route the dialog's agree and disagree clicks to the handlers below.
        DialogFactory.showPrivacyDialog(activity,
                v -> onAgreeClicked(v), v -> onDisagreeClicked(v));
    }

    private void onAgreeClicked(View v) {
        // 存入同意标记，重置上传标记
        PreferenceStore.putBoolean("is_agree", true);
        // is_upload is reset before the request, so if the upload fails, the next load() takes its
        // first branch and retries it.
        PreferenceStore.putBoolean("is_upload", false);

        ApiClient.getInstance().signPrivacyProtocol(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.info(TAG, "upload is success : " + data.toString());
                PreferenceStore.putBoolean("is_upload", true);
            }

            @Override
            public void onError(ApiResponse response) {
                Logger.info(TAG, "upload is fail : " + response.toString());
            }

            @Override
            public void onComplete() {
                // Both the listener report and bindDispatcher wait for the request to end in
                // onComplete, not for the click.
                super.onComplete();
                if(listener != null){
                    // false means the app keeps running; the disagree path passes true.
                    listener.onAgreementResult(false);
                }
                bindDispatcher();
            }
        });
    }

    private void onDisagreeClicked(View v) {
        if(listener != null){
            listener.onAgreementResult(true);
        }
        // The app exits without bindDispatcher, so no later popup in the queue runs.
        ActivityManager2.getInstance().exitApp();
    }


    /**
     * A callback on agreement check status.
     */
    public interface AgreementListener {

        void onFinished(Popupable popupable);

        void onAgreementResult(boolean finishApp);
    }

}
