/*
 * Acts as a popup-queue step that offers to join a risk-warning study. load enqueues null when the
 * heart study is not joined or the prompt was already handled. It enqueues this object for join
 * status 2. For status 0 it waits for a sync callback, and any other status enqueues null. show
 * displays the dialog once while the status is 2; otherwise it calls bindDispatcher. Cancelling or
 * dismissing marks the prompt handled. Confirming launches the join screen, and bindDispatcher
 * runs only after RxBus event 30120 arrives.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.popup.Popupable;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.common.log.Logger;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.ui.activity.JoinRiskWarningStudyActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class RiskPredictionEnter extends PopupHostBase implements RiskPredictionManager.SynListener {
    private static final String TAG = "m";

    private Activity activity;
    /**
     * Set on confirm so onDismiss leaves the next step to the RxBus subscriber.
     */
    private boolean joinClicked = false;
    /**
     * Set on the first show, so later shows skip the dialog.
     */
    private boolean dialogShown;
    private CompositeDisposable disposables = new CompositeDisposable();

    private RiskPredictionEnter(Activity activity) {
        this.activity = activity;
    }

    public static RiskPredictionEnter create(Activity activity) {
        return new RiskPredictionEnter(activity);
    }


    @Override
    public void load() {
        Logger.info(TAG, "start, JoinRiskPredictionStudy: " + RiskPredictionManager.getInstance().getJoinRiskPredictionStudy());
        //  没有加入心脏病研究
        if (!ProjectStatusStore.isHeartJoined()) {
            enqueuePopup((Popupable) null);
            return;
        }

        // 已显示，忽略
        if (PreferenceStore.getBoolean("show_join_risk_prediction_study", false)) {
            enqueuePopup((Popupable) null);
            return;
        }

        // The status is read again for each branch; status 0 enqueues nothing now and defers the
        // decision to onJoinSucceeded or onSynError.
        if (2 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            enqueuePopup(this);
        } else if (RiskPredictionManager.getInstance().getJoinRiskPredictionStudy() == 0) {
            RiskPredictionManager.getInstance().addSynListener(this);
        } else {
            enqueuePopup((Popupable) null);
        }
    }

    @Override
    public void show() {
        Logger.info(TAG, "show enter.");
        // A repeated show skips the dialog and goes straight to bindDispatcher.
        if (dialogShown) {
            Logger.info(TAG, "showed.");
            bindDispatcher();
        } else {
            dialogShown = true;
            // The status is read again here and may differ from the one load saw.
            if (2 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                showRiskPredictionDialog();
            } else {
                Logger.info(TAG, "show joined");
                bindDispatcher();
            }
        }
    }


    private void showRiskPredictionDialog() {
        Logger.info(TAG, "showAddRiskPredictionDialog.");
        String msg = activity.getString(R.string.add_risk_warning_function_prompt);
        GeneralDialog dialog = new GeneralDialog.Builder(activity)
                .setTitle(R.string.warm_prompt)
                .setMessage(msg)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info(TAG, "不加入风险预警研究。");
                        // Cancel only records the flag; the dismiss listener decides what happens
                        // next.
                        PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The subscription is registered before the join activity starts, so the
                        // event can reach it while that screen is open.
                        disposables.add(RxBus.getInstance()
                                .toObservable(30120,
                                        Integer.class)
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(final Integer arg) throws Exception {
                                        // accept runs on whatever thread RxBus uses, so the next
                                        // step moves to the UI thread. clear disposes the
                                        // subscription, so only the first event continues.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger.info(TAG,
                                                        "accept " + arg.toString());
                                                disposables.clear();
                                                bindDispatcher();
                                            }
                                        });
                                    }
                                }));
                        joinClicked = true;
                        ActivityLauncher.startActivityOfClass(activity, JoinRiskWarningStudyActivity.class);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Logger.info(TAG, "onDismiss");
                        // After a confirm, the RxBus subscriber calls bindDispatcher instead, so
                        // it is not called twice.
                        if (joinClicked) {
                            // nothing to do.
                        } else {
                            // A dismissal without joining marks the prompt handled, so later loads
                            // enqueue null.
                            PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
                            bindDispatcher();
                        }
                    }
                })
                .build();
        dialog.showAllowingStateLoss(activity.getFragmentManager(), null);
    }


    /**
     * Checks the status again after sync: 2 enqueues this object, and anything else enqueues null.
     */
    @Override
    public void onJoinSucceeded() {
        Logger.info(TAG, "synRegisterInfoFinish JoinRiskPredictionStudy:"
                + RiskPredictionManager.getInstance().getJoinRiskPredictionStudy());
        if (2 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            enqueuePopup(this);
        } else {
            enqueuePopup((Popupable) null);
        }
    }

    /**
     * A sync failure enqueues null, the same result as a status other than 2.
     */
    @Override
    public void onSynError() {
        Logger.info(TAG, "synRiskDataFail");
        enqueuePopup((Popupable) null);
    }

    @Override
    public void onSynFinished() {
        // nothing to do
    }
}
