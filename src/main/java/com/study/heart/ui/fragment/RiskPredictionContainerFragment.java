/*
 * Picks which child screen to show for risk prediction from the manager's join state. A value of 1
 * shows PredictionFragment. A value of 0 shows loading with a 30-second timeout when logged in, or
 * the failure panel otherwise. Any other value shows JoinRiskPredictionFragment. initViews
 * subscribes to sync, login and RxBus events, picks up existing children and makes that choice;
 * onJoinSucceeded makes it again, and onDestroyView undoes the subscriptions and timer.
 */
package com.study.heart.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.auth.AuthCallback;
import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.manager.RiskPredictionManager;
import com.study.heart.manager.RxBus;

import java.util.List;

/**
 * 房颤预测主页-房颤fragment
 */
public class RiskPredictionContainerFragment extends BaseFragment implements RiskPredictionManager.SynListener {
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.ll_failed_connect_server)
    LinearLayout mLlFailedConnectServer;

    /**
     * Created on the first call and reused, so the same instance can be removed in onDestroyView.
     */
    private AuthCallback mLoginListener;
    private PredictionFragment mPredictionFragment;
    private JoinRiskPredictionFragment mJoinFragment;
    /**
     * Bound to the main looper, so the timeout and refresh runnables run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending timeout, kept so that a restart can cancel it.
     */
    private Runnable mTimeoutRunnable;

    @Override
    protected void initViews() {
        Logger.i(className, "initView");
        subscribeEvents();

        // After a restore the child manager may already hold these fragments; picking them up
        // prevents a second copy from being added.
        findChildFragments();
        refreshPredictionState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_prediction_container;
    }

    private void findChildFragments() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof PredictionFragment) {
                mPredictionFragment = (PredictionFragment) fragment;
            }
            if (fragment instanceof JoinRiskPredictionFragment) {
                mJoinFragment = (JoinRiskPredictionFragment) fragment;
            }
        }
    }

    public void refreshPredictionState() {
        // Returns early when the fragment is not attached, because the child fragment manager and
        // views below need an attached fragment.
        if (!isAdded()) {
            Logger.e(className, "!isAdded");
            return;
        }
        if (1 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            showPredictionFragment();
        } else if (0 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
            Logger.i(className, "不确定是否加入风险预测研究");
            if (AuthManager.getInstance().isLogin()) {
                startTimer();
                showLoading();
            } else {
                showConnectFailed(true);
            }
        } else {
            Logger.i(className, "没有加入风险预测研究");
            showJoinFragment();
        }
    }

    /**
     * Cancels any earlier timeout so that one is pending at a time. After 30 s (1000*30 ms) it
     * dismisses loading and shows the failure panel if the join state is still 0.
     */
    private void startTimer() {
        if (mTimeoutRunnable != null) {
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                //超时仍不确定是否加入研究时，显示连接服务器失败的界面
                dismissLoading();
                if (0 == RiskPredictionManager.getInstance().getJoinRiskPredictionStudy()) {
                    showConnectFailed(true);
                }
            }
        };
        mHandler.postDelayed(mTimeoutRunnable, 1000 * 30);
        Logger.d(className, "startTimer");
    }

    private void clearTimer() {
        // A null token removes every callback on mHandler, including a refresh posted by the RxBus
        // subscriber that has not yet run.
        mHandler.removeCallbacksAndMessages(null);
        Logger.d(className, "clearTimer");
    }

    /**
     * True shows the failure panel and hides the child container; false does the reverse.
     */
    private void showConnectFailed(boolean connectFailed) {
        if (connectFailed) {
            Logger.i(className, "showSynFailed show");
            mFrameLayout.setVisibility(View.GONE);
            mLlFailedConnectServer.setVisibility(View.VISIBLE);
        } else {
            Logger.i(className, "showSynFailed hide");
            mLlFailedConnectServer.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A successful login starts a server sync. Failure or cancel only dismisses loading, leaving
     * the timeout to decide on the failure panel. When already logged in, the sync starts at once.
     */
    private void registerLoginListener() {
        if (mLoginListener == null) {
            mLoginListener = new AuthCallback() {
                @Override
                public void onSuccess() {
                    Logger.i(className, "parse server 登录成功.");
                    RiskPredictionManager.getInstance().syncFromServer();
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger.i(className, "parse server 登录失败，" + Log.getStackTraceString(e));
                    dismissLoading();
                }

                @Override
                public void onComplete() {
                    Logger.i(className, "parse server 登录取消");
                    dismissLoading();
                }
            };
        }
        AuthManager.getInstance().addCallback(mLoginListener);
        if (AuthManager.getInstance().isLogin()) {
            RiskPredictionManager.getInstance().syncFromServer();
        }
    }

    /**
     * The prediction child is removed, not hidden, and its reference cleared, so a new instance is
     * created if it is needed again.
     */
    private void showJoinFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPredictionFragment != null && mPredictionFragment.isAdded()) {
            transaction.remove(mPredictionFragment);
            mPredictionFragment = null;
        }
        if (mJoinFragment == null) {
            mJoinFragment = new JoinRiskPredictionFragment();
            // Both children share this tag; findChildFragments locates them by type, not by tag.
            transaction.add(R.id.fl_fragment_container, mJoinFragment, HomeFragment.class.getName());
        } else {
            transaction.show(mJoinFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void showPredictionFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The join child is only hidden, so it is reused if the state later calls for it.
        if (mJoinFragment != null && mJoinFragment.isAdded()) {
            transaction.hide(mJoinFragment);
        }
        if (mPredictionFragment == null) {
            mPredictionFragment = new PredictionFragment();
            transaction.add(R.id.fl_fragment_container, mPredictionFragment, HomeFragment.class.getName());
        } else {
            transaction.show(mPredictionFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void subscribeEvents() {
        RiskPredictionManager.getInstance().addSynListener(this);
        registerLoginListener();

        // The subscription is held in disposables from the base class. It listens on key 30120 for
        // Integer values, and only 0 leads to a refresh, posted to the main thread.
        disposables.add(RxBus.getInstance()
                .toObservable(30120, Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) throws Exception {
                        Logger.i(RiskPredictionContainerFragment.this.className, "用户加入风险预警研究, i:" + i.toString());
                        if (i == 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshPredictionState();
                                }
                            });
                        }
                    }
                })
        );
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_refresh) {
            showLoading();
            startTimer();
            if (AuthManager.getInstance().isLogin()) {
                RiskPredictionManager.getInstance().syncFromServer();
            } else {
                AuthManager.getInstance().setLogin(true);
            }
        }
    }

    @Override
    public void onSynError() {
        Logger.e(className, "同步风险预测注册数据失败。");
        clearTimer();
        dismissLoading();
    }

    @Override
    public void onJoinSucceeded() {
        Logger.i(className, "同步风险预测注册数据完成。");
        clearTimer();
        dismissLoading();
        showConnectFailed(false);
        refreshPredictionState();
    }

    @Override
    public void onSynFinished() {
        Logger.i(className, "同步风险预测数据完成。");
        if (mPredictionFragment != null) {
            mPredictionFragment.onRiskUpdated();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes what subscribeEvents registered and cancels pending callbacks before the view is
        // torn down.
        RiskPredictionManager.getInstance().removeSynListener(this);
        if (mLoginListener != null) {
            AuthManager.getInstance().removeCallback(mLoginListener);
        }
        clearTimer();

        super.onDestroyView();
    }
}
