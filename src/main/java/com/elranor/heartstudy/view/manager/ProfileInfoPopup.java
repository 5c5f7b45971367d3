/*
 * Decides whether to ask the user to complete their profile (province and city), and shows that
 * prompt. load() reads the user info, the stored registration time and the last prompt timestamp.
 * It queues this popup only when the profile is incomplete, registration is more than three days
 * old and past a fixed cutoff, and the prompt has never been dismissed before. Confirming opens
 * ProvincePickerActivity and waits for RxBus event 20001 before calling bindDispatcher. Any other
 * dismissal calls bindDispatcher at once.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.view.activity.ProvincePickerActivity;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.RxBus;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class ProfileInfoPopup extends PopupHostBase {
    private static final String TAG = "r";

    private Activity activity;

    /**
     * Holds the RxBus subscription that is made when the user confirms.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set on confirm so that onDismiss skips its own bindDispatcher call and leaves it to the
     * RxBus event.
     */
    private boolean dialogShown = false;

    public static ProfileInfoPopup create(Activity activity){
        return new ProfileInfoPopup(activity);
    }

    private ProfileInfoPopup(Activity activity){
        this.activity = activity;
    }

    @Override
    public void load() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUser();
        boolean isEmptyProfile = TextUtils.isEmpty(userInfo.getProvince())
                || TextUtils.isEmpty(userInfo.getCity());
        String registerTimeStr = RegisterPrefs.getRegisterTime();
        long nowTime = System.currentTimeMillis();
        // No stored registration time means nothing is queued.
        if (!TextUtils.isEmpty(registerTimeStr)) {
            long registerTs = TimeUtils.parseTime(registerTimeStr, "yyyy-MM-dd HH:mm:ss");
            Logger.debug(TAG, "registerTime:" + registerTs + ", string:" + registerTimeStr);
            long lastPopupTime = PreferenceStore.getLong("popup_fill_persional_info_time", 0L);
            Logger.debug(TAG, "last pupop time:" + lastPopupTime);
            // Any earlier dismissal left a positive timestamp, so the prompt is never queued again
            // once it has been dismissed.
            if (lastPopupTime > 0) {
                enqueuePopup(null);
                return;
            }
            // 资料未完善且注册已超过三天
            if (isEmptyProfile && (nowTime - registerTs) > 259200000L && registerTs > 1525104000000L) {
                enqueuePopup(this);
            } else {
                enqueuePopup(null);
            }
        } else {
            enqueuePopup(null);
        }
    }

    @Override
    public void show() {
        showDialog();
    }

    private void showDialog() {
        Logger.info(TAG, "showDialog.");
        String message = activity.getString(R.string.improve_personal_information_desc);
        new GeneralDialog.Builder(activity)
                .setTitle(R.string.improve_personal_information)
                .setMessage(message)
                .setCancelText(R.string.cancel)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info(TAG, "不完善个人信息。");
                    }
                })
                .setConfirmText(R.string.sure)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // take(1) reacts to the first event 20001 only, and runOnUiThread makes
                        // bindDispatcher run on the UI thread whatever thread delivers the event.
                        disposables.add(RxBus.getInstance().toObservable(20001, Integer.class)
                                .take(1)
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(final Integer value) throws Exception {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger.info(TAG, "accept " + value.toString());
                                                bindDispatcher();
                                            }
                                        });
                                    }
                                }));
                        dialogShown = true;
                        Intent intent = new Intent(activity, ProvincePickerActivity.class);
                        intent.putExtra("pupup_fill_persional_info", true);
                        activity.startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Logger.info(TAG, "onDismiss");
                        // Written on every dismissal, confirmed or cancelled, which is what makes
                        // load() skip this prompt from then on.
                        PreferenceStore.putLong("popup_fill_persional_info_time", System.currentTimeMillis());
                        if(!dialogShown){
                            bindDispatcher();
                        }
                    }
                })
                .build()
                .showAllowingStateLoss(activity.getFragmentManager(), null);
    }

}
