/*
 * Settings screen whose rows open other screens, leave the heart study, or join or leave a risk
 * warning study. The risk row's text comes from the join state kept in RiskPredictionManager. It
 * is redrawn whenever "event_update_risk_text" is observed and after a risk exit finishes. Leaving
 * the study goes from a confirm dialog to a warning dialog to quitStudy. When the user is in the
 * risk study, quitStudy sets quitting and first asks riskPresenter to refresh; onRefreshComplete
 * sees the flag and calls quitStudy again, which rereads the join state. onActionStart ends the
 * flow by announcing "event_exits_study" and closing the screen.
 */
package com.study.heart.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.auth.AuthManager;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.presenter.impl.DataClearPresenter;
import com.study.heart.presenter.impl.RiskStudyRegistrationPresenter;
import com.study.heart.mvp.presenter.impl.ActionPresenter;
import com.study.heart.mvp.presenter.impl.RefreshPresenter;
import com.study.heart.ecgresult.ActionView;
import com.study.heart.ecgresult.RefreshView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

public class HeartSettingActivity extends BaseActivity implements ActionView, RefreshView {

    private ActionPresenter heartPresenter;
    private RefreshPresenter riskPresenter;
    private EventObserver riskTextListener;
    /**
     * True while leaving the heart study is in progress, so onRefreshComplete carries on with
     * quitStudy instead of stopping after the risk exit. onActionStart, onError and onRefreshError
     * reset it.
     */
    private boolean quitting;
    @BindView(R.id.ll_risk_warning_study)
    TextView riskWarnStudy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.heart_setting));
        riskPresenter = new RiskStudyRegistrationPresenter();
        addLifecycleTask(riskPresenter);
        heartPresenter = new DataClearPresenter();
        addLifecycleTask(heartPresenter);
        // The label is set from the current state before the listener is registered, so the row is
        // correct on first display.
        onComplete();
        registerRiskTextListener();
    }


    private void onComplete() {
        // Maps the join state to the row: 0 hides it, 1 shows the exit text, and any other value
        // shows the join text.
        if (RiskPredictionManager.getInstance().getJoinRiskPredictionStudy() == 0) {
            riskWarnStudy.setVisibility(View.GONE);
        } else if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            riskWarnStudy.setText(getString(R.string.exit_risk_warning));
        } else {
            riskWarnStudy.setText(getString(R.string.join_risk_warning));
        }
    }

    private void registerRiskTextListener() {
        riskTextListener = new EventObserver() {
            @Override
            public void onEvent(Object data) {
                onComplete();
            }
        };
        // JoinRiskWarningStudyActivity posts this event after a successful join, which relabels
        // this row while the screen stays open.
        EventCenter.registerObserver(riskTextListener, "event_update_risk_text");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event from reaching onComplete after the screen is destroyed.
        EventCenter.unregisterObserver(riskTextListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_setting;
    }


    /**
     * When online, this shows a loading indicator and starts the refresh. Its outcome arrives in
     * onRefreshComplete or onRefreshError, both of which dismiss the indicator. When offline, it
     * shows the failure toast and marks AuthManager as logged in without contacting the server.
     */
    private void quitRiskStudy() {
        if (NetworkUtils.isConnected()) {
            showLoading();
            riskPresenter.refresh();
        } else {
            Logger.info(className, "quitRiskPrediction parse服务没登录");
            ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_failed);
            AuthManager.getInstance().setLogin(true);

        }
    }

    /**
     * Example: state 1 logs and goes through quitRiskStudy; any other non-zero state, such as 2,
     * calls performAction at once. State 0 clears quitting and reports failure without any
     * request. Offline shows the no-network dialog and leaves quitting untouched.
     */
    private void quitStudy() {
        if (NetworkUtils.isConnected()) {
            // 先退出风险预测
            quitting = true;
            if (RiskPredictionManager.getInstance().getJoinRiskPredictionStudy() == 0) {
                quitting = false;
                ToastUtils.showShort(R.string.logout_heart_study_failed);
            } else {
                if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                    Logger.info(className, "开始退出风险预测研究。");
                    quitRiskStudy();
                } else {
                    // 直接退出正常的研究
                    Logger.info(className, "开始退出心脏健康研究。");
                    heartPresenter.performAction();
                }
            }
        } else {
            NetworkUtils.showNoNetworkDialog(this);
        }

    }

    /**
     * Second warning in the leave flow. Its neutral button is what finally runs quitStudy.
     */
    private void showRiskWarningDialog() {
     DialogHelper.showMessageResWithNeutral(this, R.string.warn, R.string.tv_logout_content_1, R.drawable.pair_failed, new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             quitStudy();

         }
     }).show(getFragmentManager(),"warningDialog");
    }

    /**
     * 判断用户是否需要退出
     */
    private void showLogoutConfirmDialog() {
        // First step of leaving; confirming only moves on to the warning dialog.
        new GeneralDialog.Builder(this)
                .setTitle(R.string.be_careful)
                .setMessage(R.string.tv_logout_content)
                .setConfirmText(R.string.tv_login_out_continue)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRiskWarningDialog();
                    }
                })
                .build().show(getFragmentManager(), null);
    }


    @OnClick({R.id.ll_concern_list, R.id.ll_emergency_contact, R.id.ll_personal_qr_code
            , R.id.ll_weekly, R.id.ll_clear_datas, R.id.ll_risk_warning_study})
    public void onViewClicked(View view) {
        // Returns without acting whenever isRepeatedClick reports true for this view.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        if (view.getId() == R.id.ll_concern_list) {
            ActivityLauncher.startActivityOfClass(this, ConcernListActivity.class);
        } else if (view.getId() == R.id.ll_emergency_contact) {
            ActivityLauncher.startActivityOfClass(this, EmergencyContactActivity.class);
        } else if (view.getId() == R.id.ll_personal_qr_code) {
            ActivityLauncher.startActivityOfClass(this, TreatActivity.class);
        } else if (view.getId() == R.id.ll_weekly) {
            ActivityLauncher.startActivityOfClass(this, WeeklyListActivity.class);
        } else if (view.getId() == R.id.ll_clear_datas) {
            showLogoutConfirmDialog();
        } else if (view.getId() == R.id.ll_risk_warning_study) {
            // Reads the join state the same way as onComplete: 0 only logs, 1 asks before leaving
            // the risk study, and anything else opens the join screen.
            if (RiskPredictionManager.getInstance().getJoinRiskPredictionStudy() == 0) {
                Logger.error(className, "没有获取到是否加入风险预警研究。");
            } else if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                // 为1时，说明加入了风险预测 ，就需要弹框
                showExitRiskDialog();
            } else {
                ActivityLauncher.startActivityOfClass(this, JoinRiskWarningStudyActivity.class);
            }
        }
    }

    /**
     * 退出风险预测
     */
    private void showExitRiskDialog() {
        // A standalone risk exit. This path does not set quitting, so onRefreshComplete shows the
        // risk-exit success toast and stops there.
        String sgin = getString(R.string.exit_risk_warning_prompty);
        new GeneralDialog.Builder(getViewContext())
                .setTitle(R.string.warm_prompt)
                .setMessage(sgin)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quitRiskStudy();
                    }
                }).build().show(((Activity) getViewContext()).getFragmentManager(), null);
    }


    @Override
    public void onActionStart() {
        // Treated as the heart study having been left. The event lets observers react before this
        // screen finishes.
        quitting = false;
        ToastUtils.showShort(R.string.logout_heart_study_succes);
        EventCenter.notifyEvent("event_exits_study");
        finish();
    }

    @Override
    public void onError(ApiResponse error) {
        // The whole error is serialized to JSON with Gson for the log, while the user sees only
        // its message.
        Logger.warn(className, "退出心脏健康研究失败，" + GsonProvider.getGson().toJson(error));
        quitting = false;
        ToastUtils.showShort(HeartSettingActivity.this, error.getMsg());
    }

    @Override
    public void onRefreshComplete() {
        dismissLoading();
        // Example: an exit from the risk row leaves quitting false, so the toast shows. During a
        // full quit the flag is true, the toast is skipped and quitStudy continues below.
        if (!quitting) {
            ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_success);
        }
        // Sent in both cases, before any follow-up request starts.
        EventCenter.notifyEvent("event_exits_risk_study");
        if (quitting) {
            quitStudy();
        }
        // Relabels the row from whatever join state is now stored.
        onComplete();
    }

    @Override
    public void onRefreshError(ApiResponse apiResponse) {
        Logger.warn(className, "同步风险预测初始数据失败。");
        dismissLoading();
        // Clearing the flag ends a full quit here; the heart study exit is not attempted.
        quitting = false;
        ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_failed);
    }
}
