/*
 * Drives the sleep-apnea home screen: today's OSA result (risk gauge, bar chart, advice text), a
 * paged daily-knowledge carousel, the join-day counter, a device-status prompt with a one-time
 * switch dialog, a sync-error banner, and a popup menu for help, the questionnaire and leaving the
 * project. onViewCreated starts both data loads, registers the device-connection and sync
 * observers, and then runs resetDevicePrompt and refreshSyncStatus. Replies from the network, the
 * device service and the sync centre arrive through callbacks and reach the views through
 * Runnables posted to mHandler. Each of those Runnables first checks isDestroy, which
 * onDestroyView sets before it clears the queue and unregisters both observers. The switch dialog
 * is kept in switchPopDialog, so only one instance exists at a time, and the last device it was
 * shown for is remembered under the apnea_check_device preference.
 */
package com.study.apnea.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.manager.DataCenterManager;
import com.study.apnea.manager.ErrorCodeManager;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.base.SyncProgressStatus;
import com.study.apnea.manager.callback.ResponseCallback;
import com.study.apnea.manager.callback.ResultCallback;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.callback.SyncStateListener;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.model.TimedRecord;
import com.study.apnea.model.bean.BarChartBean;
import com.study.apnea.model.bean.DailyKnowledge;
import com.study.apnea.model.bean.OsaMeasureTipInfo;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.model.bean.chart.ChartValueItem;
import com.study.apnea.model.bean.chart.ChartViewUtil;
import com.study.apnea.model.bean.chart.SelectOsaPointListener;
import com.study.apnea.model.bean.response.OsaAppOutputSResp;
import com.study.apnea.rest.ApneaBridgeManager;
import com.study.apnea.rest.repository.OsaRepository;
import com.study.apnea.rest.repository.UserRepository;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.utils.AppLinkUtils;
import com.study.apnea.utils.ApneaDataManager;
import com.study.apnea.utils.DisplayUtils;
import com.study.apnea.utils.PreferenceHelper;
import com.study.apnea.utils.SpannableTextUtils;
import com.study.apnea.utils.TimeUtils;
import com.study.apnea.utils.ToastUtils;
import com.study.apnea.utils.convert.DeviceUtils;
import com.study.apnea.utils.convert.OsaReportUtils;
import com.study.apnea.view.activity.ApneaHealthyQuestionnaireActivity;
import com.study.apnea.view.activity.ApneaHelpActivity;
import com.study.apnea.view.activity.DailyKnowledgeActivity;
import com.study.apnea.view.activity.NoticeUsersActivity;
import com.study.apnea.view.activity.PeriodCheckDataActivity;
import com.study.apnea.view.activity.SleepTerminologyActivity;
import com.study.apnea.view.adapter.DailyKnowledgeAdapter;
import com.study.apnea.view.recycler.RecyclerIndicator;
import com.study.apnea.view.recycler.SmoothLinearLayoutManager;
import com.study.apnea.view.view.BarChartView;
import com.study.apnea.view.view.DeviceMismatchShadowView;
import com.study.apnea.view.view.RiskLevelView;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.ContextAction;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.project.PopupDisplayer;
import com.study.common.project.QuitProjectListener;
import com.study.common.statistics.EventTracker;
import com.study.common.util.ClickFilter;
import com.study.common.util.DateUtils;
import com.study.common.util.NetworkUtils;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Besides being the screen, it serves four roles: the click target for popup menu items, the tap
 * listener for bar-chart points, the PopupDisplayer the host calls to open the menu, and a
 * QuitProjectListener that forwards quitting to its parent fragment.
 */
public class ApneaHomeFragment extends BaseFragment implements View.OnClickListener,
        SelectOsaPointListener, PopupDisplayer, QuitProjectListener {
    private static final String TAG = ApneaHomeFragment.class.getSimpleName();
    @BindView(R.id.tv_osa_num)
    TextView mTvOsaNum;
    @BindView(R.id.bar_chart_view)
    BarChartView mBarChartView;
    @BindView(R.id.tv_osa_time)
    TextView mTvOsaTime;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.tv_risk_level)
    TextView mTvRiskLevel;
    @BindView(R.id.riskLevelView)
    RiskLevelView mRiskLevel;
    @BindView(R.id.ll_device)
    LinearLayout mllDevice;
    @BindView(R.id.img_up)
    ImageView mImgUp;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_level_content)
    TextView mTvLevelContent;
    @BindView(R.id.tv_level_proposal)
    TextView mTvLevelProposal;
    @BindView(R.id.sync_date_time)
    TextView mSyncBtDataTime;
    @BindView(R.id.rl_sync_status)
    RelativeLayout mRlSyncStatus;
    @BindView(R.id.iv_sync_right)
    ImageView mIvSyncRight;
    @BindView(R.id.tv_sync_msg)
    TextView mTvSyncMsg;
    /**
     * Reused while non-null; dismissSwitchPopDialog resets it to null only after dismissing an
     * added dialog.
     */
    private GeneralDialog switchPopDialog;
    /**
     * Last code shown in the sync banner; processErrorHelp uses it to choose the help action when
     * the banner is tapped, and refreshSyncStatus hides the banner when it equals ERR_PERMISSION.
     */
    private int syncErrorCode;
    /**
     * The menu opened by displayPopup; it is set to null when a touch dismisses it.
     */
    private PopupWindow mPopupWindow;
    /**
     * True between onPause and onResume; while true, refreshDeviceStatusPrompt updates the prompt
     * but does not open the switch dialog.
     */
    private boolean isPause;
    /**
     * Set in onDestroyView; every posted Runnable checks it before touching bound views, because
     * device and network callbacks can still arrive after the view is gone.
     */
    private boolean isDestroy;

    @BindView(R.id.rv_daily_knowledge)
    RecyclerView rvDailyKnowledge;
    @BindView(R.id.rv_indicator)
    RecyclerIndicator rvIndicator;

    /**
     * Also read in the scroll listener to turn the first visible card into an indicator position.
     */
    private SmoothLinearLayoutManager rvLayoutManager;
    //高风险标识  大风险指数为HIGH_RISK_LEVEL
    private int HIGH_RISK_LEVEL = 4;

    /**
     * Held so that onDestroyView can unregister the same instance that observeDeviceConnection
     * registered.
     */
    private EventObserver deviceObserver;
    /**
     * Source of daily knowledge and measure tips, taken from the ApneaBridgeManager account
     * service in initData.
     */
    private OsaRepository apneaDataProvider;
    @BindView(R.id.apnea_report_join_time)
    TextView apneaJoinTime;

    /**
     * Created with the no-argument constructor in initData, so it binds to the looper of the
     * thread running onCreate. Callbacks from other threads post their view work here.
     */
    private Handler mHandler;

    @BindView(R.id.card_questionnaire)
    CardView mCardQuestionnaire;

    /**
     * Set only when the hosting activity implements ContextAction; otherwise it stays null.
     */
    private ContextAction jumper;
    /**
     * Set by onQuitProject so that the next onResume reloads all data.
     */
    private boolean isQuitProject;
    /**
     * Today's date as a yyyyMMdd integer, recorded when the statistic query starts. onResume
     * compares it with the current date and reloads once the day has changed; it is 0 before the
     * first load.
     */
    private int currentDay;
    /**
     * Mirrors onHiddenChanged; it blocks the switch dialog and the daily visit tracking while the
     * fragment is hidden.
     */
    private boolean isHidden;

    /**
     * Time of the last onResume. It starts at 0, so the first visible resume never falls on the
     * same day as it and is tracked.
     */
    private long mLastEnterTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // With a missing preference the default 0 is used, so the user_high_risk event is
        // broadcast through EventCenter only when the stored level equals 4.
        int riskLevel = PreferenceHelper.getInt("risk_level_value", 0);
        if (riskLevel == HIGH_RISK_LEVEL) {
            Logger.info(TAG, "高风险回访弹框");
            EventCenter.notifyEvent("user_high_risk");
        }
    }

    /**
     * Resets every flag and the dialog reference, because a recreated fragment must not inherit
     * the paused, hidden or destroyed state of an earlier instance.
     */
    private void initData() {
        isPause = false;
        isDestroy = false;
        isQuitProject = false;
        isHidden = false;

        //每次重新创建fragment时，重置初始化弹窗状态
        switchPopDialog = null;
        mHandler = new Handler();

        currentDay = 0;

        // Used later by loadDailyKnowledge and refreshSuggestion.
        apneaDataProvider = ApneaBridgeManager.getInstance().getAccountService();
        if (getActivity() instanceof ContextAction) {
            jumper = (ContextAction) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(TAG, "onViewCreated");

        // The data loads start first. The observers are registered before the device check, so a
        // connection change that happens during the check still triggers another
        // resetDevicePrompt. isCheck is false here, so the banner is hidden unless a connected
        // device has a pending error.
        loadData();
        loadJoinDay();

        observeDeviceConnection();
        observeSyncBTDataStatus();
        resetDevicePrompt();
        refreshSyncStatus(false);
    }

    /**
     * When a device is connected and ErrorCodeManager reports a code other than SUCCESS, the
     * banner shows that code and the method stops. Otherwise the banner is hidden if isCheck is
     * false (view creation) or if the last shown code was ERR_PERMISSION. On onResume, where
     * isCheck is true, any other banner already on screen stays visible.
     */
    private void refreshSyncStatus(boolean isCheck) {
        if (isDestroy) {
            return;
        }
        if (isDeviceConnected()) {
            int pollErrorCode = ErrorCodeManager.getInstance().pollErrorCode();
            Logger.info(TAG, "refreshSyncStatus sync_errorCode:" + pollErrorCode);
            if (pollErrorCode != SyncErrorCode.SUCCESS) {
                setSyncErrorMsg(pollErrorCode);
                return;
            }
        }
        //非同步数据重置mRlSyncStatus
        if (!isCheck || (syncErrorCode == DeviceConnectState.ERR_PERMISSION)) {
            mRlSyncStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the code for processErrorHelp and shows its message. The banner is enabled, with its
     * arrow, only for codes that ErrorCodeManager says it can handle; a disabled banner does not
     * deliver its click to onViewClicked.
     */
    private void setSyncErrorMsg(int errorCode) {
        syncErrorCode = errorCode;
        String errorMessage = ErrorCodeManager.getInstance().getErrorMessage(errorCode);
        mTvSyncMsg.setText(errorMessage);
        mRlSyncStatus.setVisibility(View.VISIBLE);
        if (ErrorCodeManager.getInstance().isHandledError(getContext(), errorCode)) {
            mRlSyncStatus.setEnabled(true);
            mIvSyncRight.setVisibility(View.VISIBLE);
        } else {
            mRlSyncStatus.setEnabled(false);
            mIvSyncRight.setVisibility(View.GONE);
        }
    }

    /**
     * The day count comes from TimeUtils.getDayOffset on the stored registration time. A missing
     * or non-positive register_time (default 0) shows "0" days instead.
     */
    private void loadJoinDay() {
        long registerTime_l = PreferenceHelper.getLong("register_time", 0L);
        String apneaDayFormat;
        int longDay;

        if (registerTime_l > 0) {
            longDay = TimeUtils.getDayOffset(registerTime_l);
            apneaDayFormat = String.format(getString(R.string.apnea_mine_time), longDay + "");
            apneaJoinTime.setText(apneaDayFormat);
        } else {
            apneaDayFormat = String.format(getString(R.string.apnea_mine_time), "0");
            apneaJoinTime.setText(apneaDayFormat);
        }

    }

    /**
     * Does nothing unless a device is connected. This overload shows a plain message; only the tip
     * gets LinkMovementMethod, so that its clickable spans respond to taps.
     */
    private void showDevicePrompt(int visibility, String message, SpannableString tip) {
        if (isDeviceConnected()) {
            mllDevice.setVisibility(View.VISIBLE);
            mImgUp.setVisibility(visibility);
            mTvMsg.setText(message);
            mTvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            mTvInfo.setText(tip);
        }
    }

    /**
     * Same as the String overload, except that the message is also a SpannableString and gets
     * LinkMovementMethod, so links inside the message respond to taps, as the switch tip needs.
     */
    private void showDevicePrompt(int visibility, SpannableString message, SpannableString tip) {
        if (isDeviceConnected()) {
            mllDevice.setVisibility(View.VISIBLE);
            mImgUp.setVisibility(visibility);
            mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMsg.setText(message);
            mTvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            mTvInfo.setText(tip);
        }
    }

    /**
     * The TimedRecord carries the device check result: getTime is the status code, getName the
     * device name, isFlagOne and isFlagTwo the OSA and sleep switch states, and getDescription is
     * passed on as the device UUID. A code matching no branch leaves the prompt unchanged.
     */
    private void refreshDeviceStatusPrompt(final TimedRecord deviceStatusInfo) {
        if (isDestroy || deviceStatusInfo == null) {
            return;
        }
        long optType = deviceStatusInfo.getTime();
        Logger.info(TAG, "refreshDeviceState：" + optType);

        // The software layer and shadow background are applied on every call, before the code is
        // examined, including the success case that may then hide the container.
        mllDevice.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mllDevice.setBackground(new DeviceMismatchShadowView());
        if (optType == SyncErrorCode.DEVICE_NOSUPPORT_ERR) {
            //设备类型不匹配
            showDevicePrompt(View.GONE, getString(R.string.mismatch),
                    SpannableTextUtils.buildTipByCode(getActivity(), optType));
            //显示注册设备时，如果提示设备类型错误则不显示同步状态
            mRlSyncStatus.setVisibility(View.GONE);
        } else if (optType == SyncErrorCode.DEVICE_VERION_LOW_ERR) {
            // The device name fills the placeholder in device_up; the tip for the code is built by
            // SpannableTextUtils.
            showDevicePrompt(View.GONE, String.format(getString(R.string.device_up), deviceStatusInfo.getName()),
                    SpannableTextUtils.buildTipByCode(getActivity(), optType));
        } else if (optType == SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR) {
            showDevicePrompt(View.GONE, String.format(getString(R.string.device_support_up), deviceStatusInfo.getName()),
                    SpannableTextUtils.buildTipByCode(getActivity(), optType));
        } else if (optType == SyncErrorCode.HEALTH_VERSION_LOW_ERR) {
            // For this code the prompt appears only when getHealthAppVersionName returns a
            // non-empty name to put into the message.
            String healthVersion = AppLinkUtils.getHealthAppVersionName();
            if (!healthVersion.equals("")) {
                //健康版本过低提示
                showDevicePrompt(View.GONE,
                        String.format(getString(R.string.prompt_health_version_msg), healthVersion),
                        SpannableTextUtils.buildTipByCode(getActivity(), optType));
            }
        } else if (optType == SyncErrorCode.SUCCESS) {
            //device osa measure switch status
            boolean isOpenedOsa = deviceStatusInfo.isFlagOne();
            //device sleep measure switch status
            boolean isOpenedSleep = deviceStatusInfo.isFlagTwo();
            Logger.info(TAG, "osaSwitchOpened：" + isOpenedOsa + ",sleepSwitchOpened:" + isOpenedSleep);
            // With both switches on, the prompt is hidden and any open switch dialog is closed.
            if (isOpenedOsa && isOpenedSleep) {
                mllDevice.setVisibility(View.GONE);
                dismissSwitchPopDialog();
            } else {
                //两个switch都关闭/一个switch打开/一个switch不存在，显示页面提示
                showDevicePrompt(View.GONE, SpannableTextUtils.buildSwitchTip(getActivity(),
                        isOpenedOsa, isOpenedSleep), SpannableTextUtils.buildSwitchTipWithCallback(getActivity(),
                        new SpannableTextUtils.SwitchResultCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                // Runs when the user acts on the switch link inside the tip; the
                                // result is handled the same way as a direct open command.
                                processOsaOpenStatus(isSuccess, deviceStatusInfo.getDescription());
                            }
                        }, isOpenedOsa, isOpenedSleep));
                // The prompt has already been updated at this point; the dialog additionally
                // requires the fragment to be resumed, its parent to be visible, and the fragment
                // not to be hidden.
                if (isPause || !getParentFragment().getUserVisibleHint() || isHidden) {
                    return;
                }
                //两个switch都关闭/一个switch打开弹出弹窗
                checkDevicePopDialogStatus(deviceStatusInfo.getDescription(), isOpenedOsa, isOpenedSleep);
            }
        }
    }

    /**
     * Shows the switch dialog at most once per device. The stored UUID is written before the
     * dialog is shown, so refusing or ignoring it does not bring it back for that device. Example:
     * device A is stored and device B connects; the UUIDs differ, the dialog shows and B is
     * stored. Reconnecting B does nothing until processDeviceDisconnect clears the stored value.
     */
    private void checkDevicePopDialogStatus(String deviceUUID, boolean isOpenedOsa, boolean isOpenedSleep) {
        String oldDeviceUUID = PreferenceHelper.getString("apnea_check_device", "");
        if (isDestroy) {
            return;
        }
        if (oldDeviceUUID.equals("") || !oldDeviceUUID.equals(deviceUUID)) {
            if (isDeviceConnected()) {
                //设备已连接时，同一设备只弹一次开关状态弹框
                if (switchPopDialog == null) {
                    // The message is always prompt_switch_pop_all, whichever switch is off.
                    String tipMsg;
                    tipMsg = getString(R.string.prompt_switch_pop_all);
                    // The listeners capture the UUID and switch states of this call, even if the
                    // dialog instance is reused later for another check.
                    switchPopDialog =
                            new GeneralDialog.Builder(getContext())
                                    .setTitle(R.string.apnea_prompt)
                                    .setMessage(tipMsg)
                                    .setConfirmText(R.string.webview_agree)
                                    .setCancelText(R.string.refuse)
                                    .setCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.info(TAG, "用户点击拒绝");
                                            processCancelPopDialog(deviceUUID, isOpenedOsa, isOpenedSleep);
                                            dismissSwitchPopDialog();
                                        }
                                    })
                                    .setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.info(TAG, "用户点击允许");
                                            processPopDialog(deviceUUID, isOpenedOsa, isOpenedSleep);
                                            dismissSwitchPopDialog();
                                        }
                                    })
                                    .build();
                }
                // Recorded before showing, so a later resetDevicePrompt for the same device skips
                // the dialog.
                PreferenceHelper.putString("apnea_check_device", deviceUUID);
                switchPopDialog.showAllowingStateLoss(getActivity().getFragmentManager(), null);
            }
        }
    }

    /**
     * decide whether open the 2 switch or not
     *
     * @param deviceUUID    uuid of the connected device
     * @param isOpenedOsa   device osa measure switch status
     * @param isOpenedSleep device sleep measure switch status
     */
    private void processPopDialog(final String deviceUUID,
                                  final boolean isOpenedOsa, final boolean isOpenedSleep) {
        // Sends the OSA open command only when the OSA switch is off. A closed sleep switch cannot
        // be set by command here, so the health app's sleep page is opened for the user instead.
        // resetDevicePrompt then re-queries the device so the prompt reflects the new state.
        Logger.info(TAG, "processPopDialog-deviceUUID:" + deviceUUID);
        Logger.info(TAG, "processPopDialog-osaSwitchOpened:" + isOpenedOsa
                + ",sleepSwitchOpened:" + isOpenedSleep);

        if (!isOpenedOsa) {
            Logger.info(TAG, "DeviceCommandConstant.APNEA_OPEN");
            osaSwitchOpeneOrder(deviceUUID, DeviceCommandConstant.APNEA_OPEN);
        }
        if (!isOpenedSleep) {
            AppLinkUtils.openSleepDataPage(getActivity());
        }
        resetDevicePrompt();
    }

    /**
     * reset device prompt and dialog status when the dialog cancel
     *
     * @param deviceUUID    uuid of the connected device
     * @param isOpenedOsa   device osa measure switch status
     * @param isOpenedSleep device sleep measure switch status
     */
    private void processCancelPopDialog(final String deviceUUID,
                                        final boolean isOpenedOsa, final boolean isOpenedSleep) {
        Logger.info(TAG, "processPopDialog-deviceUUID:" + deviceUUID);
        Logger.info(TAG, "processPopDialog-osaSwitchOpened:" + isOpenedOsa
                + ",sleepSwitchOpened:" + isOpenedSleep);

        Logger.info(TAG, "用户点击拒绝时，下发关闭osa指令");
        // Passes 0, which osaSwitchOpeneOrder's success branch treats like any value other than
        // APNEA_OPEN: it stores false for the device and shows the close-success toast.
        osaSwitchOpeneOrder(deviceUUID, 0);
        resetDevicePrompt();
    }

    /**
     * The result may arrive off the main thread, so the preference write and toast are posted to
     * mHandler. The preference keyed by the device UUID records the last successfully sent state:
     * true after APNEA_OPEN, false otherwise. A failure shows only the open-failure toast, even
     * for a close command.
     */
    private void osaSwitchOpeneOrder(final String uuid, final int openOrClose) {
        HealthKitService.getInstance().openApneaMeasure(openOrClose,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        Logger.info(TAG, "发送指令响应成功");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                if (openOrClose == DeviceCommandConstant.APNEA_OPEN) {
                                    PreferenceHelper.putBoolean(uuid, true);
                                    ToastUtils.showLongToastRes(R.string.prompt_osa_open_success);
                                } else {
                                    PreferenceHelper.putBoolean(uuid, false);
                                    ToastUtils.showLongToastRes(R.string.prompt_osa_close_success);
                                }
                            }
                        });
                        // Called directly from the callback; resetDevicePrompt posts its view work
                        // itself.
                        resetDevicePrompt();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Logger.info(TAG, "发送指令响应失败");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                ToastUtils.showLongToastRes(R.string.prompt_osa_open_fail);
                            }
                        });
                    }
                });
    }

    /**
     * Handles the switch link result from the tip. Success stores true for the device UUID and
     * re-checks the device so the prompt can disappear; failure only shows a toast.
     */
    private void processOsaOpenStatus(final boolean isSuccess, final String deviceUUID) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                if (isSuccess) {
                    ToastUtils.showLongToastRes(R.string.prompt_osa_open_success);
                    PreferenceHelper.putBoolean(deviceUUID, true);
                    resetDevicePrompt();
                } else {
                    ToastUtils.showLongToastRes(R.string.prompt_osa_open_fail);
                }
            }
        });
    }

    /**
     * Starts two independent asynchronous loads; each updates its own views when it returns.
     */
    private void loadData() {
        loadDailyKnowledge();
        loadOsaAppOutput();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Logger.info(TAG, "onHiddenChanged");
        // Hiding closes the switch dialog. Becoming visible again re-checks the device, which can
        // reopen the dialog only for a device not yet stored under apnea_check_device.
        if (hidden) {
            dismissSwitchPopDialog();
        } else {
            resetDevicePrompt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // Everything is reloaded after leaving the project, or when the yyyyMMdd date differs from
        // the one recorded by loadOsaAppOutput, for example when the fragment resumes on a later
        // day.
        if (isQuitProject || Integer.valueOf(getCurrentDate()) != currentDay) {
            isQuitProject = false;
            loadData();
            loadJoinDay();
        }
        // Any open dialog is closed first; the device check that follows decides again whether it
        // should appear.
        dismissSwitchPopDialog();
        resetDevicePrompt();
        // isCheck is true, so an error banner already shown is kept unless the device now reports
        // a new code or the old code was ERR_PERMISSION.
        refreshSyncStatus(true);

        long now = System.currentTimeMillis();
        //页面可见且与上次进入不在同一天时才打点
        if (!isHidden) {
            if (!DateUtils.isInSameDay(mLastEnterTime, now)) {
                Logger.info(TAG, "统计进入睡眠呼吸暂停特性的日/周/月活用户数打点");
                EventTracker.getInstance().track("ENTER_HOME", "HOME_WHERE", "APNEA_HOME");
            }
        }
        mLastEnterTime = now;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @return true --表示设备已连接成功  false --表示设备连接未成功
     */
    private boolean isDeviceConnected() {
        // A null DeviceInfo counts as not connected; otherwise the state must equal 2.
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        return (null != deviceInfo
                && deviceInfo.getDeviceConnectState() == 2);
    }

    /**
     * Synchronized because it is called from the main thread and from device-service callbacks.
     * When connected, the device check result is posted to refreshDeviceStatusPrompt. A check
     * failure is ignored unless it is ERR_PERMISSION with the device still connected, which shows
     * the health-authorisation prompt. When not connected, the prompt and banner are cleared.
     */
    private synchronized void resetDevicePrompt() {
        Logger.info(TAG, "resetDevicePrompt");
        if (isDeviceConnected()) {
            DeviceUtils.checkDeviceAndReport(new ResultCallback() {
                @Override
                public void onResult(final TimedRecord timedRecord) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshDeviceStatusPrompt(timedRecord);
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String errorMsg) {
                    //用户鉴权失败，显示授权提示
                    if (DeviceConnectState.ERR_PERMISSION == errCode && isDeviceConnected()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy) {
                                    return;
                                }
                                mllDevice.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                mllDevice.setBackground(new DeviceMismatchShadowView());
                                String healthAuthMessage = String.format(getString(R.string.prompt_health_auth_msg));
                                showDevicePrompt(View.GONE, healthAuthMessage,
                                        SpannableTextUtils.buildTipByCode(getActivity(), DeviceConnectState.ERR_PERMISSION));
                            }
                        });
                    }
                }
            });
        } else {
            processDeviceDisconnect();
        }
    }

    /**
     * Clears the stored device UUID, so the next connected device, even the same one, can show the
     * switch dialog again.
     */
    private void processDeviceDisconnect() {
        Logger.info(TAG, "processDeviceDisconnect");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mllDevice.setVisibility(View.GONE);
                mRlSyncStatus.setVisibility(View.GONE);
                dismissSwitchPopDialog();
                PreferenceHelper.putString("apnea_check_device", "");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
        isPause = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(TAG, "onSaveInstanceState");
    }

    @Override
    protected void initView() {
        // Horizontal layout for the knowledge cards.
        rvLayoutManager = new SmoothLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rvDailyKnowledge.setLayoutManager(rvLayoutManager);
        rvDailyKnowledge.setHasFixedSize(true);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
        // is already set, so any existing one is removed before attaching. The snap helper then
        // settles on one card per fling.
        rvDailyKnowledge.setOnFlingListener(null);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvDailyKnowledge);

        rvDailyKnowledge.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int itemCount = rvDailyKnowledge.getAdapter().getItemCount();
                // A count of 0 is skipped, which also prevents division by zero in the modulo
                // below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount != 0) {
                    // The modulo keeps the indicator inside the card range. Example: with 3 cards
                    // and first visible position 4, the indicator shows 1.
                    int currentPosition = rvLayoutManager.findFirstVisibleItemPosition()
                            % itemCount;
                    rvIndicator.setPosition(currentPosition);
                }
            }
        });
        // Shows the default card right away, until loadDailyKnowledge delivers the real list.
        updateDailyKnowledge(null);
    }

    /**
     * A null or empty list is replaced by the single default card. The adapter is built on the
     * calling thread, but the indicator count and adapter are set on mHandler's thread. Tapping
     * any card opens DailyKnowledgeActivity with the whole list rather than the tapped position;
     * the cast requires the list to be Serializable, as the ArrayList from
     * getDefaultDailyKnowledge is.
     */
    private void updateDailyKnowledge(List<DailyKnowledge> dailyKnowledges) {
        if (dailyKnowledges == null || dailyKnowledges.size() == 0) {
            //no knowledge loaded, show the default one
            dailyKnowledges = getDefaultDailyKnowledge();
        }
        final List<DailyKnowledge> finalKnowledgeList = dailyKnowledges;
        final int size = dailyKnowledges.size();
        final DailyKnowledgeAdapter adapter = new DailyKnowledgeAdapter(getContext(), dailyKnowledges);
        adapter.setOnItemClickListener(new DailyKnowledgeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), DailyKnowledgeActivity.class);
                intent.putExtra("Knowledge", (Serializable) finalKnowledgeList);
                getContext().startActivity(intent);
            }
        });

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                rvIndicator.setNumber(size);
                rvDailyKnowledge.setAdapter(adapter);
            }
        });
    }

    /**
     * Always returns one card built from string resources, so the carousel never has zero items.
     */
    private List<DailyKnowledge> getDefaultDailyKnowledge() {
        List<DailyKnowledge> dailyKnowledges = new ArrayList<>();
        dailyKnowledges.add(new DailyKnowledge(getString(R.string.tv_knowledge_default_title),
                getString(R.string.tv_knowledge_default_content)));
        return dailyKnowledges;
    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_fragment_home;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.btn_statistics_detail, R.id.ib_sleep_explanation,
            R.id.img_up, R.id.rl_sync_status, R.id.tv_result_tips
    })
    public void onViewClicked(View view) {
        // ClickFilter drops a second tap on the same view so that one activity is not started
        // twice.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_statistics_detail) {
            ActivityUtils.startActivity(getContext(), PeriodCheckDataActivity.class);
        } else if (viewId == R.id.ib_sleep_explanation) {
            ActivityUtils.startActivity(getContext(), SleepTerminologyActivity.class);
        } else if (viewId == R.id.img_up) {
            ToastUtils.showLongToast("升级");
        } else if (viewId == R.id.rl_sync_status) {
            processErrorHelp();
        } else if (viewId == R.id.tv_result_tips) {
            //  User advice
            NoticeUsersActivity.start(getActivity());
        }
    }

    /**
     * For the health-kit authorisation and permission codes, registerDataListener is called only
     * if the health app is installed, with a callback that ignores both outcomes; without the app
     * a toast is shown. Any other code goes to ErrorCodeManager's help for that code.
     */
    private void processErrorHelp() {
        if (syncErrorCode == SyncErrorCode.ERR_HEALTHKIT_AUTH || syncErrorCode == DeviceConnectState.ERR_PERMISSION) {
            if (AppLinkUtils.isHealthAppInstalled(getContext())) {
                DataCenterManager.getInstance().registerDataListener(new SuccessCallback<String>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(String token) {
                    }
                });
            } else {
                ToastUtils.showLongToastRes(R.string.apnea_health_is_not_install);
            }
        } else {
            ErrorCodeManager.getInstance().showHelpForError(getContext(), syncErrorCode);
        }
    }

    /**
     * 监听同步状态及当天数据刷新
     */
    private void observeSyncBTDataStatus() {
        // onRefresh applies only data dated today, in yyyyMMdd form, with the OSA_OUTPUT_SUCCESS
        // return code; anything else leaves the screen as it was. In onResultSyncState, a BEGIN
        // state with SUCCESS hides the banner, FAIL goes to processSyncErrorCode, and all other
        // states are ignored.
        DataCenterManager.getInstance().registerRefreshCallback(new SyncStateListener() {
            @Override
            public void onRefresh(final OsaAppOutputS osaAppOutputS) {
                Logger.info(TAG, "post Constants.REFRESH");
                // Checked before any work because this callback is not posted; refreshHomeView
                // checks it again inside its own Runnable.
                if (isDestroy) {
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String currentDay = simpleDateFormat.format(new Date());

                if (osaAppOutputS != null && currentDay.equals(osaAppOutputS.getDate())) {
                    Logger.info(TAG, "osaAppOutputS.getReturnCode:" + osaAppOutputS.getReturnCode());
                    if (osaAppOutputS.getReturnCode() != SyncErrorCode.OSA_OUTPUT_SUCCESS) {
                        Logger.info(TAG, "osaAppOutputS failed:" + osaAppOutputS.getReturnCode());
                        return;
                    }
                    List<BarChartBean> barDataList = OsaReportUtils
                            .buildBarChartData(osaAppOutputS);
                    refreshHomeView(osaAppOutputS, barDataList);
                }
            }

            @Override
            public void onResultSyncState(SyncProgressStatus syncStatus, int errorCode, String errorMsg) {
                //同步日志结果处理
                if (syncStatus == SyncProgressStatus.BEGIN && errorCode == SyncErrorCode.SUCCESS) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroy) {
                                return;
                            }
                            mRlSyncStatus.setVisibility(View.GONE);
                        }
                    });
                } else if (syncStatus == SyncProgressStatus.FAIL) {
                    processSyncErrorCode();
                }
            }
        });
    }

    /**
     * If the device is gone, the banner is simply hidden. Otherwise the pending code is read on
     * mHandler's thread: a non-success code fills the banner, and the three no-data codes also
     * re-run the device check so the switch prompt is refreshed.
     */
    private void processSyncErrorCode() {
        if (!isDeviceConnected()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroy) {
                        return;
                    }
                    mRlSyncStatus.setVisibility(View.GONE);
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                int pollErrorCode = ErrorCodeManager.getInstance().pollErrorCode();
                Logger.info(TAG, "processSyncErrorCode sync_errorCode:" + pollErrorCode);
                if (pollErrorCode != SyncErrorCode.SUCCESS) {
                    setSyncErrorMsg(pollErrorCode);
                }
                if (pollErrorCode == SyncErrorCode.NO_SLEEP_ERR || pollErrorCode == SyncErrorCode.NO_OSA_ERR || pollErrorCode == SyncErrorCode.NO_TODAY_SLEEP_ERR) {
                    resetDevicePrompt();
                }
            }
        });
    }

    /**
     * An unsuccessful response and a thrown error both fall back to the default card. The
     * subscription is added to mDisposable from the base class.
     */
    public void loadDailyKnowledge() {
        mDisposable.add(apneaDataProvider.getDailyKnowledge()
                .subscribe(dailyKnowledgeResp -> {
                    if (dailyKnowledgeResp.getSuccess()) {
                        updateDailyKnowledge(dailyKnowledgeResp.getData().getData());
                    } else {
                        updateDailyKnowledge(null);
                    }
                }, throwable -> {
                    updateDailyKnowledge(null);
                }));
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone, and returns an
     * eight-digit yyyyMMdd string that onResume also parses as an integer.
     */
    public String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDay;
        currentDay = simpleDateFormat.format(new Date());
        return currentDay;
    }

    /**
     * currentDay is recorded before the query, so onResume will not reload on the same day even if
     * this query fails. An unsuccessful response or an error calls refreshHomeView with nulls,
     * which shows the no-data state.
     */
    public void loadOsaAppOutput() {
        final String date = getCurrentDate();

        currentDay = Integer.valueOf(date);
        mSyncBtDataTime.setText(TimeUtils.getCycleRange());
        Logger.info(TAG, "format date time：" + date);

        mDisposable.add(DataCenterManager.getInstance().queryDayStatistic(date,
                new ResponseCallback<OsaAppOutputSResp>() {
                    @Override
                    public void onResponse(OsaAppOutputSResp response) {
                        if (response.getSuccess()) {
                            OsaAppOutputS osaAppOutputS = response.getData();
                            List<BarChartBean> barDataList = OsaReportUtils
                                    .buildBarChartData(osaAppOutputS);
                            refreshHomeView(osaAppOutputS, barDataList);
                        } else {
                            Logger.debug(TAG, "Network no respo refreshHomeView(null, null) ");
                            refreshHomeView(null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        //错误信息打印
                        Logger.info(TAG, "getDayStatisticData" + error.getMessage());
                        refreshHomeView(null, null);
                    }
                }));
    }

    /**
     * Level -1 stands for missing data or a missing OSA block. Server tips are requested only when
     * the network is connected and data exists. Without them, or when the request fails, local
     * text from OsaReportUtils for the level is used instead.
     */
    private void refreshSuggestion(final OsaAppOutputS osa) {
        int level = -1;
        if (osa != null && osa.getAppOsa() != null) {
            level = osa.getAppOsa().getOsaLevel();
        }
        final int osaLevel = level;
        if (NetworkUtils.isConnected() && osa != null) {
            mDisposable.add(apneaDataProvider.getMeasureTips()
                    .subscribe(osaMeasureTipResp -> {
                        if (osaMeasureTipResp.getSuccess()) {
                            updateOsaMeasureTip(osaMeasureTipResp.getData(), osaLevel);
                        } else {
                            updateOsaMeasureTip(osaLevel);
                        }
                    }, throwable -> {
                        updateOsaMeasureTip(osaLevel);
                    }));
        } else {
            updateOsaMeasureTip(osaLevel);
        }
    }

    /**
     * Both texts are posted together so the result and proposal always change as a pair.
     */
    private void updateOsaMeasureTip(final String resultTip, final String measureTip) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mTvLevelContent.setText(resultTip);
                mTvLevelProposal.setText(measureTip);
            }
        });

    }

    /**
     * Local fallback: the risk name fills risk_msg_all_no_suffix, and the proposal comes from
     * OsaReportUtils for the same level.
     */
    private void updateOsaMeasureTip(final int osaLevel) {
        String resultTip = String.format(getString(R.string.risk_msg_all_no_suffix),
                OsaReportUtils.getRiskName(osaLevel));
        String proposalTip = OsaReportUtils.getRiskProposal(osaLevel);
        updateOsaMeasureTip(resultTip, proposalTip);
    }

    /**
     * A successful response without data returns early and keeps the previous text. A non-empty
     * result tip is appended through risk_msg_all; otherwise only the risk name is shown. The
     * proposal is the measure tips followed directly by the instruction tips.
     */
    private void updateOsaMeasureTip(final OsaMeasureTipInfo tipInfo, final int osaLevel) {
        if (tipInfo == null) {
            return;
        }
        String riskName = OsaReportUtils.getRiskName(osaLevel);
        String resultTip = null;
        if (tipInfo.getResultTips() != null && !tipInfo.getResultTips().equals("")) {
            resultTip = String.format(getString(R.string.risk_msg_all),
                    riskName, tipInfo.getResultTips());
        } else {
            resultTip = String.format(getString(R.string.risk_msg_all_no_suffix),
                    riskName);
        }
        String measureTip = tipInfo.getMeasureTips() + tipInfo.getInstructionTips();
        updateOsaMeasureTip(resultTip, measureTip);
    }

    /**
     * refreshSuggestion starts on the calling thread before the chart update is posted. The device
     * record count is 0 when there is no data, and the chart receives that count in every case.
     */
    private void refreshHomeView(final OsaAppOutputS osaAppOutputS, final List<BarChartBean> beans) {
        Logger.debug(TAG, "enter refreshHomeView");
        refreshSuggestion(osaAppOutputS);
        //设备上报的数据条数
        final int deviceSize = (null == osaAppOutputS) ? 0 :
                osaAppOutputS.getDeviceSize();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                // Missing output, missing bars, or output without the OSA block all show the -1
                // no-data state.
                if (null == osaAppOutputS || null == beans) {
                    Logger.info(TAG, "osa data is null");
                    setRiskLevel(-1, null, deviceSize);
                } else {
                    if (null == osaAppOutputS.getAppOsa()) {
                        setRiskLevel(-1, null, deviceSize);
                        Logger.info(TAG, "apnea data is null");
                    } else {
                        setRiskLevel(osaAppOutputS.getAppOsa().getOsaLevel(), beans, deviceSize);
                    }
                }
            }
        });
    }

    /**
     * Levels outside -1..4 change nothing, so the views keep their previous values. Level -1
     * writes the no-data texts and uses 0 for the gauge scale. Otherwise the scale is the level
     * times 20, e.g. level 3 gives 60 and level 4 gives 80. The tap listener is attached only when
     * bars exist.
     */
    private void setRiskLevel(int osaLevel, List<BarChartBean> barChartBeans, int deviceSize) {
        if (osaLevel >= -1 && osaLevel <= 4) {
            int riskLevel = osaLevel;
            if (osaLevel == -1) {
                mTvOsaNum.setText(ChartValueItem.TIP_NODATA);
                mTvOsaTime.setText(getString(R.string.tip_osa_null_time));
                riskLevel = 0;
            }
            mTvRiskLevel.setText(OsaReportUtils.getRiskLevel(osaLevel));
            mRiskLevel.setRiskLevel(osaLevel);
            mRiskLevel.setScale(riskLevel * 20);
            mIvLevel.setImageResource(OsaReportUtils.getRiskIcon(osaLevel));
            mBarChartView.setDatas(barChartBeans, deviceSize, 0, true);
            if (barChartBeans != null) {
                mBarChartView.setListener(this);
            }
        }
    }

    /**
     * Any connect_state event, whatever its payload, re-runs the device check.
     */
    private void observeDeviceConnection() {
        deviceObserver = new EventObserver() {
            @Override
            public void onEvent(Object eventArgs) {
                resetDevicePrompt();
            }
        };
        EventCenter.registerObserver(deviceObserver, "connect_state");
    }

    /**
     * isDestroy is set first, so callbacks already running stop before touching views. The queued
     * Runnables are then removed, and the observers registered in onViewCreated are released: the
     * connection observer is unregistered and the sync callback is replaced with null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, "onDestroyView");
        isDestroy = true;
        dismissLoading();

        dismissSwitchPopDialog();
        mHandler.removeCallbacksAndMessages(null);

        if (deviceObserver != null) {
            EventCenter.unregisterObserver(deviceObserver);
        }

        DataCenterManager.getInstance().registerRefreshCallback(null);
    }

    /**
     * A dialog that was built but never added keeps its reference, so checkDevicePopDialogStatus
     * reuses it instead of building another.
     */
    private void dismissSwitchPopDialog() {
        if (switchPopDialog != null && switchPopDialog.isAdded()) {
            switchPopDialog.dismiss();
            switchPopDialog = null;
        }
    }

    /**
     * Only taps on the "osa" chart update the header date and count; other chart types are
     * ignored.
     */
    @Override
    public void selectPositionDate(String date, String num, int position, String chartTypeFlag) {
        if (chartTypeFlag.equals("osa")) {
            mTvOsaTime.setText(date);
            mTvOsaNum.setText(ChartViewUtil.formatString(num, position, chartTypeFlag));
        }
    }

    @Override
    public void displayPopup(View view) {
        Logger.warn(TAG, "displayPopup");
        initPopupWindow(view);
    }

    /**
     * The popup is shown at the top right, offset by the dp_12 and dp_72 dimensions. The activity
     * window is dimmed to 0.65 alpha while it is open and restored to 1.0 when it is dismissed.
     */
    private void initPopupWindow(View view) {
        //加载弹窗布局
        View popupView = getLayoutInflater().inflate(R.layout.apnea_layout_pupupwindow, null);
        //更改PopupWindow 宽度，大小
        popupView.setMinimumWidth(DisplayUtils.dpToPx(160));

        //创建PopupWindow实例，宽高自适应
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT,
                getResources().getDimensionPixelOffset(R.dimen.dp_12),
                getResources().getDimensionPixelOffset(R.dimen.dp_72));

        backgroundAlpha(0.65f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // A touch that reaches the popup container dismisses it and drops the reference. Returning
        // false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                return false;
            }

        });

        // The three items route to this fragment's onClick.
        popupView.findViewById(R.id.tv_clear_project).setOnClickListener(this);
        popupView.findViewById(R.id.tv_help_question).setOnClickListener(this);
        popupView.findViewById(R.id.tv_help_apnea_questionare).setOnClickListener(this);

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

        // Each menu action first dismisses the popup, which also restores the window alpha through
        // the dismiss listener, and then performs its action. Leaving the project first goes
        // through two confirmation dialogs.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_clear_project) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            loginOutProject();
        } else if (viewId == R.id.tv_help_question) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            ActivityUtils.startActivity(getActivity(), ApneaHelpActivity.class);
        } else if (viewId == R.id.tv_help_apnea_questionare) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            Intent intent = new Intent(getContext(), ApneaHealthyQuestionnaireActivity.class);
            // The questionnaire activity receives a fixed "from" extra identifying the caller.
            intent.putExtra("from", "PersonalInformationMineActivity");
            startActivity(intent);
        }
    }

    /**
     * First confirmation; its confirm button opens the second warning, and only that warning's
     * button leads to clearProjectData.
     */
    private void loginOutProject() {
        new GeneralDialog.Builder(getActivity())
                .setTitle(R.string.apnea_warn)
                .setMessage(R.string.apnea_warn_content)
                .setConfirmText(R.string.apnea_logout_continue)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWarningDialog();
                    }
                })
                .build()
                .show(getActivity().getFragmentManager(), null);
    }

    private void showWarningDialog() {
        DialogHelper.showThreeButtonMessage(getActivity(),
                R.string.apnea_warn, R.string.apnea_clear_warning_big_msg,
                R.string.apnea_clear_warning_msg, R.drawable.pair_failed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearProjectData();
                    }
                }).show(getActivity().getFragmentManager(), "warningDialog");
    }

    /**
     * Offline, a dialog is shown and nothing is sent. A successful quit clears local apnea data
     * and runs onQuitProject. A failed response hides the loading view and shows a network toast;
     * a thrown error hides it and only logs.
     */
    private void clearProjectData() {
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(getActivity());
            return;
        }
        showLoading();
        UserRepository dataProvider = ApneaBridgeManager.getInstance().getBridgeApi();

        mDisposable.add(dataProvider.quitUser()
                .subscribe(response -> {
                    Logger.info(TAG, "apnea-quitProject:" + response.getSuccess());
                    if (response.getSuccess()) {
                        ApneaDataManager.clearApneaData();
                        onQuitProject();
                    } else {
                        dismissLoading();
                        ToastUtils.showLongToast(getString(R.string.net_exception));
                    }
                }, throwable -> {
                    dismissLoading();
                    Logger.info(TAG, "apnea-quitProject-error:" + throwable.getMessage());
                }));
    }

    /**
     * The toast is always shown. isQuitProject is set, and the parent notified, only when the
     * parent fragment implements QuitProjectListener; the flag makes the next onResume reload.
     */
    @Override
    public void onQuitProject() {
        ToastUtils.showShortToastRes(R.string.apnea_logout_succes);
        if (getParentFragment() instanceof QuitProjectListener) {
            isQuitProject = true;
            ((QuitProjectListener) getParentFragment()).onQuitProject();
        }
    }

    public void setQuestionVisibility(int visible) {
        // The null check covers calls made while the card view is not bound.
        if (mCardQuestionnaire != null) {
            mCardQuestionnaire.setVisibility(visible);
        }
    }
}
