/*
 * Runs the risk prediction screen. The presenter loads prediction history from two days before
 * today up to now. That history sets a warning card and the time of the newest result. The no-data
 * card is visible only when no result falls within today and the connected device does not support
 * ECG. AfRiskManager updates, device connection events and an RxBus sync event keep the screen
 * current. Showing the fragment can request a sync when the device state is 2 and more than an
 * hour has passed since lastSyncTime. Listeners registered in initViews are removed in
 * onDestroyView.
 */
package com.study.heart.ui.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;

import com.study.common.auth.AuthManager;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.network.ReloadListener;
import com.study.common.util.ClickFilter;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.helper.EcgUtils;
import com.study.heart.manager.AfRiskManager;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.presenter.impl.RiskPredictionPresenter;
import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.ui.activity.FeedBackResponsesActivity;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;

import java.util.List;
import java.util.Locale;

/**
 * 风险预测界面
 *
 */
public class PredictionFragment extends BaseFragment implements ReloadListener, RiskPredictionView, AfRiskManager.RiskListener {

    private RiskPredictionCardFragment riskPredictionCard;
    private RiskTrendCardFragment riskTrendCard;
    private RiskPredictionPresenter riskDataPresenter;
    private TextView riskWarningText;
    private View noDataView;
    private View riskWarningView;

    /**
     * Last value passed to onHiddenChanged; it is read only inside that method.
     */
    private boolean hidden;
    /**
     * Set when the RxBus sync event arrives; it starts at 0, so the first time the fragment is
     * shown the hour check always passes.
     */
    private long lastSyncTime;
    /**
     * Timestamp of the last element of the most recent history; 0 until data arrives, which counts
     * as outside today in updateNoDataCard.
     */
    private long lastRiskTime;
    private EventObserver connectStateListener;

    public PredictionFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on initViews having already created riskDataPresenter, so data reloads each time
        // the fragment starts.
        loadWarningData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(className, "onResume");
        updateNoDataCard();
    }

    @Override
    protected void initViews() {
        //房颤风险数据通知
        AfRiskManager.getInstance().registerListener(this);
        //注册设备是否链接的通知
        registerConnectListener();
        // Both cards are child fragments found by container id; onRiskUpdated calls into them
        // without null checks, so the layout must provide them.
        riskTrendCard = (RiskTrendCardFragment) getChildFragmentManager().findFragmentById(R.id.risk_trend_card);
        riskPredictionCard = (RiskPredictionCardFragment) getChildFragmentManager().findFragmentById(R.id.risk_predict_card);
        riskDataPresenter = new RiskPredictionPresenter();
        // Registering the presenter as a lifecycle task ties its work to this fragment's
        // lifecycle.
        addLifecycleTask(riskDataPresenter);

        noDataView = getView().findViewById(R.id.cv_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PredictionFragment.this.onViewClicked(view);
            }
        });
        // Runs as soon as noDataView exists, so the card is correct before any history has loaded.
        updateNoDataCard();
        riskWarningView = getView().findViewById(R.id.cv_risk_warning);
        riskWarningText = getView().findViewById(R.id.tv_risk_warning);
        riskWarningView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PredictionFragment.this.onViewClicked(view);
            }
        });
        disposables.add(RxBus.getInstance().toObservable(30003, Integer.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object syncType) throws Exception {
                        handleSyncState((Integer) syncType);
                    }

                    public void handleSyncState(Integer syncType) throws Exception {
                        Logger.info(className, "同步状态 " + syncType);
                        // lastSyncTime is stamped when the bus delivers 228002 or when the device
                        // is not connected, which holds back the hourly sync trigger in
                        // onHiddenChanged.
                        if (syncType == 228002 || !AppStateManager.isDeviceConnected()) {
                            lastSyncTime = System.currentTimeMillis();
                        }
                    }
                })
        );
    }

    private void registerConnectListener() {
        connectStateListener = new EventObserver() {
            @Override
            public void onEvent(Object eventData) {
                Logger.info(className, "设备连接状态更新");
                //在主线程刷新卡片
                FragmentActivity activity =  getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            updateNoDataCard();
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(connectStateListener, "connect_state");
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        Logger.debug(className, "onHiddenChanged：" + hide);
        hidden = hide;

        // Example: if the fragment becomes visible with connect state 2 and the last sync mark is
        // 61 minutes old, 3,660,000 ms exceeds 3,600,000 ms, so please_sync is broadcast.
        if (!hidden && AppStateManager.getDeviceConnectState() == 2
                && System.currentTimeMillis() - lastSyncTime > 1000 * 60 * 60) {
            Logger.info(className, "显示风险预测界面，触发数据同步");
            EventCenter.notifyEvent("please_sync");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the two listeners added in initViews, so their callbacks no longer reach
        // this fragment after its view is destroyed.
        AfRiskManager.getInstance().unRegisterListener(this);
        EventCenter.unregisterObserver(connectStateListener);
    }

    /**
     * 加载风险预测数据
     */
    private void loadWarningData() {
        // 172800000 ms is 48 hours, so the query starts at midnight two days before today and
        // covers today plus the two previous days up to now.
        long startTime = TimeUtils.getDayRange(System.currentTimeMillis())[0] - 172800000;
        riskDataPresenter.getRiskHistory(startTime, System.currentTimeMillis(), true);
        Logger.info(className, "getWarningData 获取风险预测数据，" + startTime);;
    }


    @Override
    public int getLayoutId() {
        return    R.layout.fragment_prediction;
    }

    /**
     * 点击事件
     */
    public void onViewClicked(View loginLayout) {
        //防止连续点击
        if (ClickFilter.getInstance().isRepeatedClick(loginLayout)) {
            return;
        }
        int id = loginLayout.getId();
        // The warning card opens the feedback screen; the no-data card goes back to the home page;
        // any other id returns.
        if (id == R.id.cv_risk_warning) {
            ActivityLauncher.startActivityOfClass(getViewContext(),
                    FeedBackResponsesActivity.class);
        } else {
            if (id != R.id.cv_no_data) {
                return;
            }
            // Assumes this fragment sits two levels below a HeartHomeFragment; another nesting
            // makes the cast fail.
            HeartHomeFragment fragment = (HeartHomeFragment) getParentFragment().getParentFragment();
            fragment.showHomePage();
        }
    }


    @Override
    public void onRiskUpdated() {
        // A risk update refreshes this screen's warning data and both child cards.
        loadWarningData();
        riskPredictionCard.reloadRiskData();
        riskTrendCard.refresh();
    }


    @Override
    public void showRiskPredictions(List<RiskPredictionBean> riskPredictionBeans) {
        riskWarningView.setVisibility(View.GONE);
        Logger.debug(className, "onGetRiskSuccess:" + GsonProvider.getGson().toJson(riskPredictionBeans));

        //先判断有无数据再显示 有没有数据的卡片，
        if (riskPredictionBeans != null && riskPredictionBeans.size() > 0) {
            // The last list element supplies lastRiskTime, which updateNoDataCard compares against
            // today's range.
            lastRiskTime = riskPredictionBeans.get(riskPredictionBeans.size() - 1).getTimestamp();
            // When the last element's result type is not 1, the method returns before
            // updateNoDataCard, so the no-data card keeps its previous visibility even though
            // lastRiskTime changed.
            if (1 !=
                    riskPredictionBeans.get(riskPredictionBeans.size() - 1).getResultType()) {
                return ;
            }
            // Scans from the end and shows the warning for the first bean that RiskHelper.isNoAf
            // accepts; the card stays hidden when none match or the list is empty.
            for (int i = riskPredictionBeans.size() - 1; i >= 0  ; i--) {
                RiskPredictionBean bean = riskPredictionBeans.get(i);
                if (RiskHelper.isNoAf(bean)) {
                    riskWarningView.setVisibility(View.VISIBLE);
                    riskWarningText.setText(buildWarningText( bean));
                    break;
                }
            }
        }
        updateNoDataCard();
    }

    @Override
    public void showRiskStatistics(List<RiskPredictionStatisticsBean> riskStatistics) {

    }

    /**
     * 今天有风险预测数据或设备支持ECG时隐藏提示卡片
     */
    private void updateNoDataCard() {
        long[] time = TimeUtils.getDayRange(System.currentTimeMillis());
        Logger.debug(className, "setNoDataCard mLastTime:" + lastRiskTime + ", "
                + EcgUtils.isSupportEcg(DeviceStateKeeper.getDeviceInfo())
        );
        //只有今天无风险预测数据且设备不支持ECG检测时
        if ((lastRiskTime < time[0] || lastRiskTime > time[1])
                && !EcgUtils.isSupportEcg(DeviceStateKeeper.getDeviceInfo())) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置心率失常警告
     */
    private SpannableString buildWarningText(RiskPredictionBean riskPredictionBean) {
        String timeStr = TimeUtils.formatTime(riskPredictionBean.getTimestamp(),
                getString(R.string.month_day_time_format));

        // The formatted time fills the placeholder of high_risk_warning2; Locale.ENGLISH fixes how
        // the format call treats numbers and letters.
        String warningText = String.format(Locale.ENGLISH,
                getString(R.string.high_risk_warning2), timeStr);
        Logger.info(className, warningText);

        SpannableString spannableString = new SpannableString(warningText);

        String spanStr = getString(R.string.high_risk_warning_clickablespan);
        int index = warningText.indexOf(spanStr);
        int spanLength = spanStr.length();
        int end = index + spanLength;

        // If the clickable phrase does not appear in the translated text, the warning is returned
        // without any color.
        if (index < 0) {
            return spannableString;
        }

        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        // Colors only the phrase range [index, end) blue; exclusive flags keep text typed at
        // either edge outside the span.
        spannableString.setSpan(fcs, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onReload() {
        Logger.info(className, "重新同步风险预测初始数据。");
        // A reload happens only when the user is logged in: local prediction data is cleared and a
        // fresh server sync starts behind the loading indicator.
        if (AuthManager.getInstance().isLogin()) {
            showLoading();
            RiskPredictionManager.getInstance().clearData();
            RiskPredictionManager.getInstance().syncFromServer();
        }
    }

}
