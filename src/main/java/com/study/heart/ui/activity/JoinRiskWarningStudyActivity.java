/*
 * Invitation screen for the risk warning study. When online, the join button opens a dialog whose
 * confirm uploads the current time through RiskStudyPresenter. On success, onLoadStart stores the
 * joined state (1) and that same timestamp in RiskPredictionManager, posts code 30120 with 0 on
 * RxBus, sets the "show_join_risk_prediction_study" preference and announces
 * "event_update_risk_text" before finishing. Declining, or leaving while the stored state is not
 * 1, posts 30120 with 1 and sets the same preference instead.
 */
package com.study.heart.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.event.EventCenter;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.presenter.impl.RiskStudyPresenter;
import com.study.heart.ecgresult.DataLoadView;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

public class JoinRiskWarningStudyActivity extends BaseActivity implements DataLoadView {

    @BindView(R.id.tv_join_risk_warning_prompty)
    TextView mJoinPrompty;

    private RiskStudyPresenter joinPresenter;
    /**
     * Taken once when the user confirms, so the value sent to the server and the one stored on
     * success are identical.
     */
    private long joinTimestamp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_risk_warning_study;
    }

    /**
     * Replaces the base toolbar with an empty layout.
     */
    @Override
    protected int getToolbarLayout() {
        return R.layout.toolbar_empty_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinPresenter = new RiskStudyPresenter();
        addLifecycleTask(joinPresenter);
        mJoinPrompty.setText(onComplete());
    }


    @OnClick(R.id.btn_join)
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        if (view.getId() == R.id.btn_join) {
            if (NetworkUtils.isConnected()) {
                // 用户加入风险预测研究
                Logger.info(className, "用户加入风险预警研究");
                showJoinDialog();
            } else {
                NetworkUtils.showNoNetworkDialog(this);
            }
        }
    }

    private SpannableString onComplete() {
        String content = getString(R.string.join_risk_warning_prompty);
        SpannableString spannableText = new SpannableString(content);
        int redColor = Color.RED;
        // Colors characters 14 to 19 red, because the end index 20 is exclusive. The string
        // resource must be at least 20 characters long or setSpan throws. Each call builds a new
        // SpannableString, so the text view and the dialog do not share one.
        spannableText.setSpan(new ForegroundColorSpan(redColor), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    private void showJoinDialog() {
        new GeneralDialog.Builder(getViewContext())
                .setTitle(R.string.warm_remind)
                .setSpannedMessage(onComplete())
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 不加入风险预警研究
                        Logger.info(className, "不加入风险预警研究。");
                        // Decline path: nothing is uploaded and the screen stays open.
                        RxBus.getInstance().post(30120, 1);
                        PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 显示loading 请求接口
                        showLoading();
                        joinTimestamp = System.currentTimeMillis();
                        joinPresenter.uploadRiskStudy(joinTimestamp);
                    }
                }).build().show(((Activity) getViewContext()).getFragmentManager(), null);
    }

    @Override
    public void onLoadStart() {
        dismissLoading();
        // Handles a completed upload; this is the only place in this screen where the stored join
        // state becomes 1.
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudyTime(joinTimestamp);
        RxBus.getInstance().post(30120, 0);
        PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
        // HeartSettingActivity listens for this event and relabels its risk row.
        EventCenter.notifyEvent("event_update_risk_text");
        finish();
    }

    @Override
    public void onLoadError(ApiResponse apiResponse) {
        dismissLoading();
        // Every load error shows the no-network toast, whatever the cause in apiResponse.
        ToastUtils.showShort(getViewContext(), R.string.toast_no_network);
    }

    @Override
    protected void onDestroy() {
        // Runs on any exit without a stored join, including after a failed upload or the back key.
        if (1 != RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
            RxBus.getInstance().post(30120, 1);
        }
        super.onDestroy();

    }
}
