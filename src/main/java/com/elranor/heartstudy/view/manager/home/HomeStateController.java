/*
 * Keeps the home screen header in step with device connection and data sync. bindViews finds the
 * views, wires click, refresh and header-scroll listeners, sets a SyncProgressListener on
 * SyncManager, and adds two RxBus subscriptions to the caller's CompositeDisposable: event 30000
 * carries a BltDevice into showStateViews, and event 30100 carries an Integer into
 * updateSyncViews. SwitchState.isVisible() splits the behaviour. When it is true, sync is cyclic:
 * the screen stays on and percent updates reach the header and the ProgressTipController.
 * Otherwise a user pull starts a sync and the result code finishes the refresh. The mSynchronizing
 * and mRefreshPending flags are shared between the header callbacks and the sync handlers.
 */
package com.elranor.heartstudy.view.manager.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.NoticeViews;
import com.elranor.heartstudy.presenter.AnnouncePresenter;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.model.sync.SyncProgress;
import com.elranor.heartstudy.model.sync.SyncProgressListener;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.activity.PairSuccessActivity;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.ConnectErrorCodes;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.view.AnnounceView;
import com.elranor.heartstudy.view.view.SynDataHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import com.study.announce.bridge.NoticeBeanResp;
import com.study.common.sync.SwitchState;
import com.study.common.log.Logger;
import com.study.common.project.ProjectDetail;
import com.study.heart.manager.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home header: connection state, sync progress, pull-to-refresh and announcements. Most
 * fields are set in bindViews, and the event handlers use them without null checks, so
 * bindViews must run before any sync or connection event arrives.
 */
public class HomeStateController implements View.OnClickListener, NoticeViews.NoticeView, ViewActionListener {
    /**
     * 是否正在同步数据
     */
    private boolean mSynchronizing = false;
    /**
     * 刷新是否待执行
     */
    private boolean mRefreshPending = false;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * controller; its only use is the delayed finish in showSyncSuccess.
     */
    private Handler mHandler = new Handler();

    // Context
    private Activity mActivity;
    /**
     * Supplied by the caller; the subscriptions are added to it, and nothing in this class
     * disposes it.
     */
    private CompositeDisposable mDisposables;
    // Animation
    private Animation mRotateAnimation;

    // Views
    private SmartRefreshLayout mRefreshLayout;
    private SynDataHeader mRefreshHeader;
    private TextView mSynPercentTV;
    private ImageView mSynImgIV;
    private RelativeLayout mHeadStateRL;
    private LottieAnimationView mHeadStateIV;
    private ImageView mHeadStateNextIV;
    private TextView mHeadStateMsgTV;
    private LinearLayout  mAnnounceLayoutLL;
    /**
     * Attached to this view in init; its notices arrive in onNotice.
     */
    private AnnouncePresenter mController;

    //进度提示窗口
    private ProgressTipController mProgressTip;

    /**
     * Only animation, progress tip and presenter are set up here; every view field stays null
     * until bindViews.
     */
    public HomeStateController(@NonNull Activity activity,
                               @NonNull CompositeDisposable disposables) {
        mActivity = activity;
        mDisposables = disposables;
        init();
    }

    private void init() {
        // Repeats without end at a constant speed, so the sync icon spins until hideSyncProgress
        // calls clearAnimation.
        mRotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.loading);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setInterpolator(new LinearInterpolator());

        // Holds no popup yet; refreshProgressTip builds one from the current sync result codes.
        mProgressTip = new ProgressTipController();

        // The screen stays on while SwitchState is visible. updateSyncViews clears the flag for
        // any other sync state.
        if (SwitchState.isVisible()) {
            // 开启循环同步时，屏幕常亮
            keepScreenOn();
        }

        mController = new AnnouncePresenter();
        // The view is attached here, so it is in place before checkAnnounce runs in bindViews.
        mController.attachView(this);
    }

    /**
     * The null check is on the activity only; the window flag is left for clearKeepScreenOn to
     * remove.
     */
    private void keepScreenOn() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    private boolean isRefreshPending() {
        return mRefreshPending;
    }

    private void setRefreshPending(boolean refreshPending) {
        mRefreshPending = refreshPending;
    }

    @Override
    public void bindViews(@NonNull View view) {
        mRefreshLayout = view.findViewById(R.id.srl_refresh);
        mRefreshHeader = view.findViewById(R.id.refresh_head);
        mSynPercentTV = view.findViewById(R.id.tv_synchronize_percent);
        mSynImgIV = view.findViewById(R.id.iv_synchronizing);
        mHeadStateRL = view.findViewById(R.id.rl_head_state);
        mHeadStateNextIV = view.findViewById(R.id.iv_next);
        mHeadStateIV = view.findViewById(R.id.iv_loading);
        mHeadStateMsgTV = view.findViewById(R.id.tv_head_msg);
        mAnnounceLayoutLL = view.findViewById(R.id.announce_layout);

        // Shown by default; onNotice hides it for any status other than 1.
        mAnnounceLayoutLL.setVisibility(View.VISIBLE);
        // Pull-to-refresh stays off until onSyncStarted runs, or until onConnectedState or
        // resetRefresh sees device state 2.
        mRefreshLayout.setEnableRefresh(false);

        bindListeners();
        // Runs after mAnnounceLayoutLL is set, so a notice returned by the presenter can be placed
        // in the layout.
        mController.checkAnnounce();
    }

    private void bindListeners() {
        mHeadStateRL.setOnClickListener(this);
        mSynImgIV.setOnClickListener(this);


        // A pull starts a sync only when SwitchState is not visible. The pending flag tells
        // onSyncStarted that the user's pull already shows the header, so it is not forced again.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Logger.info("HomeStateUIController", "首页下拉刷新触发");
                if (!SwitchState.isVisible()) {
                    setRefreshPending(true);
                    SyncManager.getInstance().startSync(false);
                }

            }
        });

        // listens to refresh head's scrolling
        mRefreshHeader.setOnScrollingListener(new SynDataHeader.OnScrollingListener() {
            // Progress is a fraction of the header's pull range. A pull past 40%, for example 0.5,
            // hides the small spinning indicator, because the opened header shows the percent
            // itself.
            final float threshold = 0.4F;

            @Override
            public void onScrolling(int offset, float percent) {
                if (percent > threshold && mSynchronizing) {
                    Logger.info("HomeStateUIController", "onScrollVisible 头部可见");
                    hideSyncProgress();
                    mSynchronizing = false;
                }
            }

            @Override
            public void onScrollHidden() {
                Logger.info("HomeStateUIController", "onScrollHidden 头部不可见");
                // This sets the flag each time the header scrolls out of view, so the small
                // indicator comes back whenever the header is hidden.
                mSynchronizing = true;
                showSynchronizingViews();
            }
        });
        // A tap on the header's percent text opens the same tip as a tap on the sync icon.
        mRefreshHeader.setOnProgressViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("HomeStateUIController", "点击头部进度值");
                onProgressViewClicked(v);
            }
        });

        // These are registered last, after every view field they touch has been assigned.
        subscribeSyncProgress();
        subscribeConnectEvents();
    }

    /**
     * 显示同步进度信息
     */
    private void refreshProgressTip() {
        // The popup is rebuilt on each call, so its rows always match the codes SyncManager
        // reports at that moment.
        List<Integer> list = SyncManager.getInstance().getResultCodes();
        mProgressTip.prepare(mActivity, buildProgressItems(list));
    }


    /**
     * 创建进度显示项目
     */
    private List<ProjectDetail> buildProgressItems(List<Integer> codeList) {
        String desc = mActivity.getString(R.string.sync_data);
        List<ProjectDetail> devices = new ArrayList<>(codeList.size());
        for (int code : codeList) {
            ProjectDetail detail = new ProjectDetail();
            detail.setCount(code);
            detail.setName(Projects.getSimplifiedName(mActivity, code) + desc);
            devices.add(detail);
        }
        return devices;
    }

    private void subscribeSyncProgress() {
        SyncManager.getInstance().setListener(new SyncProgressListener() {
            @Override
            public void onProgressUpdate(SyncProgress progress) {
                // Percent updates are applied only while SwitchState is visible. Other syncs are
                // driven by the state events.
                if (SwitchState.isVisible()) {
                    Logger.info("HomeStateUIController", "监听到同步进度变化 " + progress.toString());
                    updateProgressTip(progress);
                    setProgressPercent(progress.getProgress());
                }
            }
        });
    }

    private void updateProgressTip(SyncProgress progress) {
        // A project that has no row in the current tip is only logged by updateValue.
        mProgressTip.updateValue(progress.getCurrProject(), progress.getCurrTaskProgress());
    }

    /**
     * Both subscriptions live in mDisposables, so they stop only when the caller disposes it.
     */
    private void subscribeConnectEvents() {
        //监听连接状态
        mDisposables.add(RxBus.getInstance().toObservable(30000,
                BltDevice.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onConnectState((BltDevice) o);
            }

            public void onConnectState(BltDevice blt) {
                int state = blt.getDeviceConnectState();
                Logger.info("HomeStateUIController", "监听到连接状态 " + blt.getDeviceIdentify() +
                        " 状态" + state);

                //清空设备code
                DeviceConnectionState.setDeviceCode(-1);

                showStateViews(state);
            }
        }));

        //更改同步状态
        mDisposables.add(RxBus.getInstance().toObservable(30100,
                Integer.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSyncState((Integer) o);
            }

            public void onSyncState(Integer state) throws Exception {
                // Unboxing here means the event must carry a non-null Integer.
                int syncState = state;
                Logger.info("HomeStateUIController", "监听到同步状态 " + syncState);
                updateSyncViews(syncState);
            }
        }));
    }

    /**
     * 同步处理
     */
    private void updateSyncViews(int syncState) {
        // In SwitchState mode every state value, even 2 or a failure, goes to onSyncStarted.
        // Outside it, 2 shows success, 3 only ends the refresh with no failure UI, and any other
        // value goes to showSyncFailure.
        if (SwitchState.isVisible()) {
            //循环同步
            Logger.verbose("HomeStateUIController", "updateSyncViews 正在进行周期测量同步");
            keepScreenOn();
            onSyncStarted();
        } else {
            clearKeepScreenOn();
            Logger.info("HomeStateUIController", "updateSyncViews syncState:" + syncState);
            if (syncState == 2) {
                showSyncSuccess();
            } else if (syncState == 3) {
                resetRefresh();
            } else {
                Logger.verbose("HomeStateUIController", "updateSyncViews 同步失败");
                showSyncFailure(syncState);
            }
        }
    }


    /**
     * Enables the pull so the header can be opened during the sync, rebuilds the tip and hides the
     * connection banner.
     */
    private void onSyncStarted() {
        setRefreshEnabled(true);
        refreshProgressTip();

        mHeadStateRL.setVisibility(View.GONE);


        // If no user pull is pending, the sync started in the background, so the indicator and the
        // header's refreshing state are forced on here; a user pull has already opened the header.
        if (!isRefreshPending()) {
            //后台触发的自动同步机制
            Logger.info("HomeStateUIController", "后台触发的自动同步机制");
            mSynchronizing = true;
            showSynchronizingViews();
            mRefreshHeader.forceIntoRefreshingState();
        }
    }

    /**
     * 同步成功的处理
     */
    private void showSyncSuccess() {
        Logger.info("HomeStateUIController", "setSyncSuccessView");
        Logger.info("HomeStateUIController", "同步完成");

        // Shows 100% first, then waits 500 ms before finishing the refresh and hiding the
        // indicator, so the full value is visible briefly.
        setProgressPercent(100);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resetRefresh(); //结束同步刷新
                hideSyncProgress(); //隐藏头部的同步进度
            }
        }, 500);
    }

    /**
     * 同步失败后重置界面
     */
    private void showSyncFailure(int syncState) {
        // Views are reset before the header is marked as failed, so the failure mark is not
        // cleared by the reset.
        resetSyncViews();
        mRefreshHeader.setSynResult(false);

        // Non-fatal codes only reset the views. Of the fatal codes, -5 shows a clickable warning
        // banner, 300004 is handed to DeviceConnectManager.onDeviceType, and any other fatal code
        // gets no further UI.
        if (ConnectErrorCodes.isFatalCode(syncState)) {
            if (syncState == -5) {
                mHeadStateIV.setImageResource(R.drawable.ic_warn_yellow_big);
                mHeadStateMsgTV.setText(getStringRes(R.string.cycle_data_failed_3));
                mHeadStateRL.setClickable(true);
                showHeadState();
            } else if (syncState == 300004) {
                DeviceConnectManager.getInstance().onDeviceType(syncState);
            }

        }

    }

    /**
     * Stops the banner animation, hides the indicator, then ends the refresh; resetRefresh may
     * turn the pull back on.
     */
    private void resetSyncViews() {
        stopLoadingAnimation();
        hideSyncProgress();
        resetRefresh();
    }

    /**
     * The text is always updated, e.g. 42 gives "42%" and " (42%)". The indicator is only made
     * visible while mSynchronizing is true, so with the header pulled open only the header text
     * changes.
     */
    private void setProgressPercent(int percent) {
        String text = percent + "%";
        mSynPercentTV.setText(text);
        mRefreshHeader.setProgressText(" (" + text + ")");
        if (mSynchronizing) {
            mSynImgIV.setVisibility(View.VISIBLE);
            mSynPercentTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBluetoothToggle(boolean bluetoothEnable) {
        if (bluetoothEnable) {
            onConnectedState();
        } else {
            showDisconnectedViews();
        }
    }

    private void onConnectedState() {
        // Redraws the banner from the stored device state rather than from an event.
        int state = DeviceConnectionState.getDeviceState();
        showStateViews(state);

        if (SwitchState.isVisible()) {
            //恢复同步中
            mSynchronizing = true;
            showSynchronizingViews();
        } else {
            // Outside SwitchState mode, refresh is re-enabled only for state 2.
            if (state == 2) {
                setRefreshEnabled(true);
            }
        }

    }

    /**
     * Clickability is cleared first, and only the failed branch sets it back. State 2 is treated
     * as connected whatever the mode. State 1, or mode 0 with any other state, shows connecting.
     * Everything else shows the failure banner.
     */
    private void showStateViews(int state) {
        mHeadStateRL.setClickable(false);
        if (state == 2) {
            showConnectedViews();
        } else if (DeviceConnectionState.getMode() == 0
                || state == 1) {
            showConnectingViews();
        } else {
            showConnectFailedViews();
        }
    }

    /**
     * 连接成功后
     */
    private void showConnectedViews() {
        Logger.info("HomeStateUIController",
                "showConnectedViews " + DeviceConnectionState.getDeviceCode());
        // Only the Lottie animation and the banner are touched; the refresh enabled state is left
        // as it was.
        stopLoadingAnimation();
        mHeadStateRL.setVisibility(View.GONE);
    }

    private void stopLoadingAnimation() {
        mHeadStateIV.cancelAnimation();
    }

    private void showConnectingViews() {
        Logger.info("HomeStateUIController", "showConnectingViews");
        mHeadStateMsgTV.setText(getStringRes(R.string.connecting));
        mHeadStateNextIV.setVisibility(View.GONE);
        setRefreshEnabled(false);

        // The Lottie asset loops as the connecting spinner until stopLoadingAnimation cancels it.
        mHeadStateIV.setAnimation("loading.json");
        mHeadStateIV.playAnimation();
        showHeadState();
        hideSyncProgress();
    }

    private void setRefreshEnabled(boolean enable) {
        // A running refresh is finished before the pull is disabled, so the header cannot stay
        // stuck open.
        if (!enable && mRefreshLayout.isRefreshing()) {
            //finish sync refresh if refreshing
            Logger.info("HomeStateUIController", "结束同步刷新");
            mRefreshLayout.finishRefresh();
        }
        Logger.info("HomeStateUIController", "setupRefreshState enable " + enable);
        mRefreshLayout.setEnableRefresh(enable);
    }

    private void showHeadState() {
        mHeadStateRL.setVisibility(View.VISIBLE);
    }

    private String getStringRes(int resId) {
        return mActivity.getResources().getString(resId);
    }

    private void hideSyncProgress() {
        // The icon's visibility marks whether the indicator is showing, so repeated calls skip the
        // work.
        if (mSynImgIV.getVisibility() != View.GONE) { //避免重复操作
            Logger.info("HomeStateUIController", "隐藏进度显示");
            mSynPercentTV.setVisibility(View.GONE);
            // In SwitchState mode the last percent is kept, so hiding does not lose it before the
            // next update.
            if (!SwitchState.isVisible()) {
                mSynPercentTV.setText("0%");
            }
            // This stops the infinite rotation started in showSynchronizingViews.
            mSynImgIV.clearAnimation();
            mSynImgIV.setVisibility(View.GONE);
        }
    }

    private void showConnectFailedViews() {
        Logger.info("HomeStateUIController", "showConnectFailedViews");
        stopLoadingAnimation();

        mHeadStateNextIV.setVisibility(View.VISIBLE);
        mHeadStateIV.setImageResource(R.drawable.ic_warn_yellow_big);
        mHeadStateMsgTV.setText(getStringRes(R.string.connect_failed));
        setRefreshEnabled(false);
        mHeadStateRL.setClickable(true);
        showHeadState();
        hideSyncProgress();
    }

    /**
     * 显示同步中界面
     */
    private void showSynchronizingViews() {
        Logger.info("HomeStateUIController", "showSynchronizing：" + mSynchronizing);
        if (mSynchronizing) {
            mSynPercentTV.setVisibility(View.VISIBLE);
            mSynImgIV.setVisibility(View.VISIBLE);
            mSynImgIV.startAnimation(mRotateAnimation);
        }
    }

    /**
     * Outside SwitchState mode the indicator is not hidden here; setRefreshEnabled(false) has
     * already finished any running refresh.
     */
    private void showDisconnectedViews() {
        mHeadStateRL.setVisibility(View.GONE);
        setRefreshEnabled(false);
        if (SwitchState.isVisible()) {
            hideSyncProgress();
        }
    }

    private void clearKeepScreenOn() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * This ends the SmartRefreshLayout refresh after 200 ms as successful, resets the header,
     * closes the tip and clears the pending pull. The pull is turned back on only if the stored
     * device state is 2; otherwise its enabled flag is left unchanged.
     */
    private void resetRefresh() {
        mRefreshLayout.finishRefresh(200, true, false);
        mRefreshHeader.resetRefreshingState();
        mProgressTip.dismiss();
        setRefreshPending(false);
        if (DeviceConnectionState.getDeviceState() == 2) {
            setRefreshEnabled(true);
        }
    }

    @Override
    public void onRestore() {
        // Only states other than 2 and 1 swap the banner icon to the warning image; the banner's
        // visibility is not changed.
        int state = DeviceConnectionState.getDeviceState();
        Logger.debug("HomeStateUIController", "onRestore " + state);
        if (state != 2
                && state != 1) {
            mHeadStateIV.clearAnimation();
            mHeadStateIV.setImageResource(R.drawable.ic_warn_yellow_big);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_synchronizing:
                onProgressViewClicked(v);
                break;
            case R.id.rl_head_state:
                onHeadStateClicked();
                break;
        }
    }

    private void onProgressViewClicked(View view) {
        mProgressTip.show(view);
    }

    private void onHeadStateClicked() {
        // Device code -5 opens the permission dialog. Any other code sets pair mode 2 and starts
        // navigation with request code 301.
        if (DeviceConnectionState.getDeviceCode() == -5) {
            DialogFactory.showKitPermissionDialog(getActivity());
        } else {
            PairSuccessActivity.setPairMode(2);
            ActivityNavigator.startForResult(getActivity(), 301);
        }
    }

    private void postDelayed(Runnable task, long delay) {
        mHandler.postDelayed(task, delay);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onNotice(NoticeBeanResp data) {
        // The layout is null until bindViews, so a notice arriving earlier is only logged.
        if (mAnnounceLayoutLL != null) {
            // Status 1 appends a new AnnounceView to the layout on each call; any other status
            // hides the whole layout.
            if(data.getStatus()==1){
                Logger.debug("HomeStateUIController", "onLoadAnnounceInfoSuccess getStatus ");
                mAnnounceLayoutLL.setVisibility(View.VISIBLE);
                AnnounceView announceView = new AnnounceView(mActivity,data);
                mAnnounceLayoutLL.addView(announceView);
            }else{
                Logger.debug("HomeStateUIController", "onLoadAnnounceInfoSuccess getStatus "+data.getStatus());
                mAnnounceLayoutLL.setVisibility(View.GONE);
            }
        } else {
            Logger.debug("HomeStateUIController", "onLoadAnnounceInfoSuccess announceLayout ");
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}
