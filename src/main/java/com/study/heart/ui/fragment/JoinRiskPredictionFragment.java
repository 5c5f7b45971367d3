/*
 * Shows the risk-warning study invitation. A click on the join button with a network connection
 * opens a confirm dialog whose text highlights part of the prompt in red. Confirming shows a
 * loading indicator, stamps the current time and asks the presenter to upload it; the presenter
 * then calls back onLoadError or onLoadStart. Declining and the onLoadStart path both set the same
 * preference flag and post on RxBus channel 30120, with 1 for declining and 0 for joining.
 */
package com.study.heart.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.presenter.impl.RiskStudyPresenter;
import com.study.heart.ecgresult.DataLoadView;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

/**
 * 风险预警研究
 */
public class JoinRiskPredictionFragment extends BaseFragment implements DataLoadView {


    @BindView(R.id.tv_join_risk_warning_prompty)
    TextView mJoinPrompty;

    /**
     * Created in initViews and handed to addLifecycleTask; the confirm listener uses it, so
     * initViews must have run before any dialog opens.
     */
    private RiskStudyPresenter presenter;

    /**
     * Set when the user confirms and read again in onLoadStart, so the stored join time is the
     * moment of confirmation, not of the reply.
     */
    private  long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_af_prediction_study;
    }

    @Override
    protected void initViews() {
        presenter = new RiskStudyPresenter();
        addLifecycleTask(presenter);
        mJoinPrompty.setText(buildWarningText());
    }

    private SpannableString buildWarningText() {
        String prompty = getString(R.string.join_risk_warning_prompty);
        SpannableString spannableString = new SpannableString(prompty);

        // Colours the characters at indexes 14 through 19 red; the prompt string must be at least
        // 20 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick(R.id.btn_join_study)
    public void onViewClicked(View view) {
        // Filtered repeat taps return early, so a double tap does not open two dialogs.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_join_study) {
            boolean connected = NetworkUtils.isConnected();
            if (connected){
                Logger.log(className, "温馨提醒弹窗");
                showWarningDialog();
            }else {
                NetworkUtils.showNoNetworkDialog(getActivity());
            }
        }
    }

    private void showWarningDialog(){
        new GeneralDialog.Builder(getViewContext())
                .setTitle(R.string.warm_remind)
                .setSpannedMessage(buildWarningText())
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        startTime = System.currentTimeMillis();
                        presenter.uploadRiskStudy(startTime);
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.log(className, "不加入风险预警研究。");
                        RxBus.getInstance().post(30120, 1);
                        PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
                    }
                })
                .build()
                .show(((Activity)getViewContext()).getFragmentManager(), null);
    }

    @Override
    public void onLoadError(ApiResponse error) {
        dismissLoading();
        ToastUtils.showShort(getViewContext(), R.string.toast_no_network);
    }

    @Override
    public void onLoadStart() {
        // Hides the loading indicator shown on confirm, records the join flag and the confirm
        // time, and only then tells listeners on channel 30120.
        dismissLoading();
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudy(1);
        RiskPredictionManager.getInstance().setJoinRiskPredictionStudyTime(startTime);
        RxBus.getInstance().post(30120, 0);
        PreferenceStore.putBoolean("show_join_risk_prediction_study", true);
    }
}
