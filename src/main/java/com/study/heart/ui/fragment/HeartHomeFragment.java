/*
 * Hosts the heart home screen: a two-page ViewPager (detection page at index 0, risk prediction
 * page at index 1) under a SlideTabView, a sync error bar, and a top-right menu popup. RxBus
 * streams and EventCenter observers drive the sync bar and page switches; the RxBus subscriptions
 * go into the base class's disposables, and both EventCenter observers are removed in
 * onDestroyView. Leaving the study chains two presenters through the quitRequested flag: if the
 * user is in the risk study, quitPresenter exits it first, and its completion callback calls
 * logoutHeartStudy again so studyPresenter can finish the heart study exit.
 */
package com.study.heart.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import butterknife.BindView;

import com.study.common.auth.AuthManager;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.project.PopupDisplayer;
import com.study.common.project.QuitProjectListener;
import com.study.common.sync.SwitchState;
import com.study.common.statistics.EventTracker;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.HeartConfig;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.AppStateManager;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;
import com.study.heart.mvp.presenter.impl.ActionPresenter;
import com.study.heart.mvp.presenter.impl.RefreshPresenter;
import com.study.heart.presenter.impl.DataClearPresenter;
import com.study.heart.presenter.impl.RiskStudyRegistrationPresenter;
import com.study.heart.ecgresult.ActionView;
import com.study.heart.ecgresult.RefreshView;
import com.study.heart.ui.activity.ConcernListActivity;
import com.study.heart.ui.activity.EmergencyContactActivity;
import com.study.heart.ui.activity.JoinRiskWarningStudyActivity;
import com.study.heart.ui.activity.MedicalReservationActivity;
import com.study.heart.ui.activity.TreatActivity;
import com.study.heart.ui.activity.WeeklyListActivity;
import com.study.heart.ui.adapter.HeartFragmentPagerAdapter;
import com.study.heart.ui.view.SlideTabView;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the popup's click listener, the PopupDisplayer that shows the menu, and the view for
 * both presenters; ActionView callbacks arrive in onActionStart and onError, and RefreshView
 * callbacks in onRefreshComplete and onRefreshError.
 */
public class HeartHomeFragment extends BaseFragment implements View.OnClickListener, PopupDisplayer, ActionView, RefreshView {

    @BindView(R.id.home_sync_error_bar)
    View mSyncErrorBar;
    @BindView(R.id.tv_sync_error_text)
    TextView mSyncErrorText;

    @BindView(R.id.slide_tab_view)
    SlideTabView mSlideTabView;
    @BindView(R.id.vp_fragments)
    ViewPager mViewPager;

    /**
     * Kept so the pager keeps the same adapter and its two-page order for the life of the view.
     */
    private HeartFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the menu popup only while it is showing; displayPopup replaces it and the popup's
     * touch handler sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Host activity captured in onAttach; used for runOnUiThread and for starting menu activities.
     */
    private Activity activity;
    /**
     * True while a full study logout is in progress; it tells onRefreshComplete whether a risk
     * study exit was requested alone or as the first step of a full logout.
     */
    private boolean quitRequested;
    private ActionPresenter studyPresenter;
    private RefreshPresenter quitPresenter;

    /**
     * Bound to the main looper so RxBus callbacks can switch pages on the UI thread whatever
     * thread emitted the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EventObserver connectStateListener;
    private long lastHomeEnterTime; //上次进入首页的时间，用户统计
    /**
     * Cached child pages, reused across view recreation so the pager does not add duplicate
     * fragments.
     */
    private HomeFragment homeFragment;
    private EventObserver exitRiskListener;
    private RiskPredictionContainerFragment riskPredictionFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug(className, "onAttach，" + context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    private void registerExitRiskEvent() {
        // Whenever another part of the app reports leaving the risk study, the prediction page
        // reloads its state; the observer is unregistered in onDestroyView.
        exitRiskListener = new EventObserver() {
            @Override
            public void onEvent(Object event) {
                if (null != riskPredictionFragment) {
                    riskPredictionFragment.refreshPredictionState();
                }
            }
        };
        EventCenter.registerObserver(exitRiskListener, "event_exits_risk_study");
    }


    @Override
    protected void initViews() {
        observeJoinRiskStudy();
        setupViewPager();
        // 设备同步状态
        disposables.add(RxBus.getInstance().toObservable(30003, Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleSyncState((Integer) o);
            }

            public void handleSyncState(Integer i) throws Exception {
                Logger.info(className, "同步状态 " + i);
                if (i == 228002 || !AppStateManager.isDeviceConnected()) {
                    mSyncErrorBar.setVisibility(View.GONE);
                } else if (i != -5) {
                    mSyncErrorBar.setVisibility(View.VISIBLE);
                    showSyncError(mSyncErrorText, mapSyncErrorCode(i));
                }
            }
        }));
        // Both presenters are registered as lifecycle tasks so the base fragment manages them
        // along with the view; studyPresenter ends the heart study and quitPresenter ends the risk
        // study.
        studyPresenter = new DataClearPresenter();
        addLifecycleTask(studyPresenter);
        quitPresenter = new RiskStudyRegistrationPresenter();
        addLifecycleTask(quitPresenter);
        registerExitRiskEvent();
    }

    private List<Fragment> getChildFragments() {
        // After recreation the child FragmentManager may already hold restored pages; picking them
        // up here keeps the adapter from creating a second copy of each page.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof HomeFragment) {
                    homeFragment = (HomeFragment) fragment;
                }
                if (fragment instanceof RiskPredictionContainerFragment) {
                    riskPredictionFragment = (RiskPredictionContainerFragment) fragment;
                }
            }
        }
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (null == riskPredictionFragment) {
            riskPredictionFragment = new RiskPredictionContainerFragment();
        }
        // The order fixes the page indices that other methods use: 0 is detection and 1 is risk
        // prediction.
        List<Fragment> fragmentList = new ArrayList<>(0);
        fragmentList.add(homeFragment);
        fragmentList.add(riskPredictionFragment);
        return fragmentList;
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = getChildFragments();
        List<String> titleList = new ArrayList<>(0);
        titleList.add(getViewContext().getResources().getString(R.string.detection));
        titleList.add(getViewContext().getResources().getString(R.string.prediction));

        pagerAdapter = new HeartFragmentPagerAdapter(this.getChildFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(pagerAdapter);

        mSlideTabView.setup(titleList, mViewPager);
        mSlideTabView.setBackground(getResources().getColor(R.color.colorGray1));
        mSlideTabView.setNoSelectedTextColor(getResources().getColor(R.color.colorGray5));
        mSlideTabView.setSelectedTextColor(getResources().getColor(R.color.chart_line));
        mSlideTabView.setIndicatorColor(getResources().getColor(R.color.chart_line));

        // 重新加载一遍
        mViewPager.setCurrentItem(1);
        // 显示心脏检测
        mViewPager.setCurrentItem(0);

        mSlideTabView.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                if (1 == i) {
                    // The entry event is tracked at most once per calendar day. The timestamp
                    // lives only in this field, so it starts over when the fragment is recreated.
                    if (!TimeUtils.isInSameDay(lastHomeEnterTime, System.currentTimeMillis())) {
                        Logger.info(className, "进入风险预测首页");
                        EventTracker.getInstance().track("ENTER_HOME", "HOME_WHERE", "RISK_HOME");
                        lastHomeEnterTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void observeJoinRiskStudy() {
        disposables.add(RxBus.getInstance().toObservable(30120, Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleJoinResult((Integer) o);
            }

            // Only the value 0 switches to the risk page; the post keeps the pager change on the
            // main thread.
            public void handleJoinResult(final Integer i) throws Exception {
                Logger.info(className, "用户加入风险预警研究, i:" + i.toString());
                // 切换到风险预测页
                if (i == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(1);
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(className, "onResume，" + activity);
    }

    private void observeJumpToRiskStudy() {
        disposables.add(RxBus.getInstance().toObservable(30121, Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleJumpResult((Integer) o);
            }

            public void handleJumpResult(Integer i) throws Exception {
                Logger.info(className, "跳转到风险预警研究");
                // Jumps to the risk page only when the join state equals 1; other states ignore
                // the event.
                if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mViewPager.setCurrentItem(1);
                        }
                    });
                }
            }
        }));
    }

    private void observeSyncBegin() {
        disposables.add(RxBus.getInstance().toObservable(30110, Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleSyncBegin((Integer) o);
            }

            // A sync start always clears any earlier error bar, on the UI thread via the host
            // activity.
            public void handleSyncBegin(Integer i) throws Exception {
                Logger.debug(className, "observeSyncBegin accept");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSyncErrorBar.setVisibility(View.GONE);
                    }
                });
            }
        }));
    }

    private void registerDeviceDisconnected() {
        connectStateListener = new EventObserver() {
            @Override
            public void onEvent(Object event) {
                // Hides the error bar only when the event arrives while the device is
                // disconnected; events for a connected device do nothing.
                if (!AppStateManager.isDeviceConnected()) {
                    Logger.debug(className, "observeDeviceDisconnected onEvent");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSyncErrorBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        EventCenter.registerObserver(connectStateListener, "connect_state");
    }

    // 显示同步错误提示
    private void showSyncError(final TextView view, int errCode) {

        // Codes not matched below leave the text unchanged; code 1002 shows the scope error
        // message from GlobalErrorCenter instead of a string resource.
        if (errCode == 1002) {
            String error = GlobalErrorCenter.getScopeErrorMessage();
            view.setText(error);
        } else if (errCode == 22000) {
            view.setText(getString(R.string.cycle_data_failed_8));
        } else if (errCode == 227003) {
            view.setText(getString(R.string.cycle_data_failed_7));
        } else if (errCode == 228000) {
            if (SwitchState.isLocked()) {
                view.setText(getString(R.string.cycle_data_failed_2));
            } else {
                view.setText(getString(R.string.cycle_data_failed));
            }
        } else if (errCode == -1) {
            view.setText(R.string.cycle_data_failed_5);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observers added in registerDeviceDisconnected and registerExitRiskEvent,
        // so their callbacks stop touching views after the view is gone.
        EventCenter.unregisterObserver(connectStateListener);
        EventCenter.unregisterObserver(exitRiskListener);
        super.onDestroyView();
    }

    public void showHomePage() {
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These subscriptions and the disconnect observer are set up only once the view exists,
        // because their handlers write to the bound views.
        observeJumpToRiskStudy();
        observeSyncBegin();
        registerDeviceDisconnected();
    }

    @Override
    public void displayPopup(View v) {
        Logger.warn(className, "displayPopup");
        View popupView = getLayoutInflater().inflate(R.layout.layout_pupupwindow, null);
        updateRiskStudyItem(popupView);

        // The final true makes the popup focusable, so outside touches and back presses dismiss
        // it, which triggers the dismiss listener.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT
                , getResources().getDimensionPixelOffset(R.dimen.dp_12), getResources().getDimensionPixelOffset(R.dimen.dp_72));

        // Dims the host window while the menu is open; the dismiss listener restores full opacity.
        setWindowAlpha(0.65f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch unconsumed after the dismiss.
                return false;
            }
        });

        popupView.findViewById(R.id.ll_concern_list).setOnClickListener(this);
        popupView.findViewById(R.id.ll_emergency_contact).setOnClickListener(this);
        popupView.findViewById(R.id.ll_personal_qr_code).setOnClickListener(this);
        popupView.findViewById(R.id.ll_weekly).setOnClickListener(this);
        popupView.findViewById(R.id.ll_clear_datas).setOnClickListener(this);
        popupView.findViewById(R.id.ll_risk_warning_study).setOnClickListener(this);
        popupView.findViewById(R.id.ll_concern_heart_manager).setOnClickListener(this);
    }

    private void updateRiskStudyItem(View view) {
        Logger.info(className, "JoinRiskPredictionStudy: " + RiskPredictionManager.getInstance().getJoinRiskPredictionStudy());
        // Join state 0 hides the risk study item, 1 labels it as the exit action, and any other
        // value labels it as the join action; onClick uses the same three cases.
        if (0 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            view.findViewById(R.id.ll_risk_warning_study).setVisibility(View.GONE);
        } else {
            if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                ((TextView) view.findViewById(R.id.ll_risk_warning_study)).setText(getString(R.string.exit_risk_warning));
            } else {
                ((TextView) view.findViewById(R.id.ll_risk_warning_study)).setText(getString(R.string.join_risk_warning));
            }
        }
    }

    /**
     * 弹出popupWindow时使窗口变暗
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the attributes of the host activity's whole window, so getActivity() must not be
        // null when this runs.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first also restores window opacity through the dismiss listener before the
        // next screen or dialog opens.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.ll_concern_list) {
            // 关注列表
            ActivityLauncher.startActivityOfClass(activity, ConcernListActivity.class);
        } else if (id == R.id.ll_emergency_contact) {
            // 紧急联系人
            ActivityLauncher.startActivityOfClass(activity, EmergencyContactActivity.class);
        } else if (id == R.id.ll_personal_qr_code) {
            ActivityLauncher.startActivityOfClass(activity, TreatActivity.class);
        } else if (id == R.id.ll_weekly) {
            // 体检周报
            ActivityLauncher.startActivityOfClass(activity, WeeklyListActivity.class);
        } else if (id == R.id.ll_clear_datas) {
            // 清除数据
            showClearDataDialog();
        } else if (id == R.id.ll_risk_warning_study) {
            // State 0 only logs that the join state was not obtained; 1 asks the user to confirm
            // leaving the risk study; any other value opens the join screen.
            if (0 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                Logger.error(className, "没有获取到是否加入风险预警研究。");
            } else if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                showExitRiskWarning();
            } else {
                ActivityLauncher.startActivityOfClass(activity, JoinRiskWarningStudyActivity.class);
            }
        } else if (id == R.id.ll_concern_heart_manager) {
            // Opens a web page whose URL is HeartConfig.mafaHomeUrl followed by the stored mafa
            // id.
            MedicalReservationActivity.start(getActivity(),
                    R.string.found_title_treatment, HeartConfig.mafaHomeUrl + RegisterPrefs.getMafaId());
        }
    }

    private void showClearDataDialog() {
        // The first of two confirmations; its confirm button opens the second warning, and only
        // that warning starts logoutHeartStudy.
        new GeneralDialog.Builder(getActivity())
                .setTitle(R.string.be_careful)
                .setMessage(R.string.tv_logout_content)
                .setConfirmText(R.string.tv_login_out_continue)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLogoutWarning();
                    }
                }).build().show(getActivity().getFragmentManager(), null);
    }

    private void showLogoutWarning() {
        DialogHelper.showMessageResWithNeutral(getActivity(), R.string.warn, R.string.tv_logout_content_1,
                R.drawable.pair_failed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutHeartStudy();
                    }
                }).show(getActivity().getFragmentManager(), "warningDialog");
    }

    private void logoutHeartStudy() {
        // A network check comes first; without a connection a dialog is shown and no state
        // changes.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(getActivity());
            return;
        }
        // Join state 0 aborts with a failure toast; 1 exits the risk study first and leaves the
        // flag set so onRefreshComplete calls this method again; any other value ends the heart
        // study at once through studyPresenter.
        quitRequested = true;
        if (0 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            quitRequested = false;
            ToastUtils.showShort(R.string.logout_heart_study_failed);
            return;
        }
        if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            Logger.info(className, "开始退出风险预测研究。");
            quitRiskPrediction();
        } else {
            Logger.info(className, "开始退出心脏健康研究。");
            studyPresenter.performAction();
        }
    }

    private void quitRiskPrediction() {
        // When connected, shows a loading indicator and starts the exit; the result arrives in
        // onRefreshComplete or onRefreshError, both of which dismiss the loading indicator.
        if (NetworkUtils.isConnected()) {
            showLoading();
            quitPresenter.refresh();
        } else {
            Logger.info(className, "quitRiskPrediction parse服务没登录");
            ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_failed);
            AuthManager.getInstance().setLogin(true);
        }
    }

    @Override
    public void onActionStart() {
        // Called when studyPresenter's exit succeeds: clears the logout flag, confirms with a
        // toast, and lets a parent that implements QuitProjectListener react to leaving the
        // project.
        quitRequested = false;
        ToastUtils.showShort(R.string.logout_heart_study_succes);
        if (getParentFragment() instanceof QuitProjectListener) {
            ((QuitProjectListener) getParentFragment()).onQuitProject();
        }
    }

    @Override
    public void onError(ApiResponse response) {
        // The whole response is serialized with Gson for the log, while the user sees only its
        // message.
        Logger.warn(className, "退出心脏健康研究失败，" + GsonProvider.getGson().toJson(response));
        quitRequested = false;
        ToastUtils.showShort(getActivity(), response.getMsg());
    }

    private void showExitRiskWarning() {
        String promtyTip = getString(R.string.exit_risk_warning_prompty);
        new GeneralDialog.Builder(getViewContext())
                .setTitle(R.string.warm_prompt)
                .setMessage(promtyTip)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.sure)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs without setting quitRequested, so this exit is treated as
                        // standalone and onRefreshComplete shows the success toast without
                        // continuing to a full logout.
                        quitRiskPrediction();
                    }
                }).build().show(((Activity) getViewContext()).getFragmentManager(), null);

    }

    @Override
    public void onRefreshComplete() {
        dismissLoading();
        // With the flag clear, the risk study exit was requested on its own and gets its own
        // success toast; with the flag set, the toast is skipped and the full logout continues
        // below.
        if (!quitRequested) {
            ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_success);
        }
        //待更新风险预测各项指标概况
        if (null != riskPredictionFragment) {
            riskPredictionFragment.refreshPredictionState();
        }
        if (quitRequested) {
            // Runs the logout again, which reads the join state afresh; once the state is no
            // longer 0 or 1 it reaches studyPresenter.
            logoutHeartStudy();
        }
    }

    @Override
    public void onRefreshError(ApiResponse response) {
        Logger.warn(className, "同步风险预测初始数据失败。");
        dismissLoading();
        // A failed risk study exit also cancels any pending full logout, so the heart study exit
        // is not attempted.
        quitRequested = false;
        ToastUtils.showShort(getViewContext(), R.string.quit_risk_warning_study_failed);
    }

    // 映射同步协议的错误代码
    private int mapSyncErrorCode(int code) {
        // Only -1, 1002 and 22000 pass through unchanged; every other code becomes 228000. For
        // example, 227003 maps to 228000, so showSyncError shows the generic sync failure text.
        if (code == -1 || code == 1002
                || code == 22000) {
            return code;
        }
        return 228000; // 一律认为是同步失败
    }
}
