/*
 * Runs one ECG measurement screen. startDetect starts the EcgDetectManager, the wave buffer, a 30
 * s no-data timeout and the preparation animation. The first data batch in onDataParser switches
 * to the detecting layout and starts a once-per-second countdown driven by DetectHandler messages.
 * Each tick in updateProgress checks that batches keep arriving, swaps step animations and tips,
 * and after the countdown either delivers a stored successful result or keeps waiting. Results and
 * errors reach the DetectCallback methods and go on to DetectResultCallback; the error, timeout
 * and success paths all end in stopDetect, while startDetect resets the shared flags and counters.
 */
package com.study.heart.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.log.Logger;
import com.study.common.util.IntentUtils;
import com.study.heart.R;
import com.study.heart.module.EcgErrorMapper;
import com.study.heart.api.WearKitManager;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.WaveformView;
import com.study.heart.core.detect.ecg.DetectCallback;
import com.study.heart.core.detect.ecg.EcgAlgCode;
import com.study.heart.core.detect.ecg.EcgDetectManager;
import com.study.heart.manager.EcgStatisticsManager2;
import com.study.heart.presenter.impl.EcgBufferPresenter;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.ui.callback.DetectResultCallback;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.ui.view.CircleView;
import com.study.heart.ui.view.ECGDetectingView;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.TextSpanUtils;
import com.obrora.extra.dialog.GeneralDialog;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the WaveformView that draws wave batches and as the DetectCallback registered on
 * EcgDetectManager in initViews, so the manager's raw data, results and errors all arrive in the
 * methods below.
 */
public class EcgDetectingFragment extends BaseFragment implements WaveformView, DetectCallback {

    @BindView(2042)
    CircleView mCvAnimation;
    @BindView(2555)
    TextView mTvCountdown;
    @BindView(2570)
    TextView mTvTip;
    @BindView(2175)
    LottieAnimationView mLavDetect;
    @BindView(2233)
    LottieAnimationView mLavOverAnimation;
    @BindView(2394)
    LinearLayout mRlDetecting;
    @BindView(2278)
    LinearLayout mLlOverAnimation;
    @BindView(2289)
    LinearLayout mLlPrepare;
    @BindView(2743)
    ECGDetectingView mEcgDetectingView;
    @BindView(2232)
    LottieAnimationView mPrepareView;
    @BindView(2183)
    ImageView mIvHeart;
    @BindView(2637)
    TextView mTvModifyHand;
    @BindView(2275)
    LinearLayout mLlModifyHand;
    /**
     * Wall-clock time set in startDetecting; updateProgress measures timer drift against it.
     */
    private long startTime;
    /**
     * Set by stopDetect and cleared by startDetect; updateProgress stops rescheduling itself once
     * it is true, and stopDetecting skips its teardown when it is already set.
     */
    private boolean isStop;
    /**
     * 倒计时间
     */
    private int remainSeconds = 30;
    /**
     * 开始检测
     */
    private static final int WHAT_START = 3;
    /**
     * Message codes dispatched by DetectHandler; WHAT_DETECTING is the per-second countdown tick.
     */
    private static final int WHAT_DETECTING = 4;
    private static final int WHAT_SHOW_PREPARE_ANIMATION = 5;
    private static final int WHAT_SHOW_DETECTING = 6;
    private Handler uiHandler;

    /**
     * Indexed by step minus one in updateTip; the highest step played is 5, so the array needs at
     * least five entries.
     */
    private String[] tipTexts;
    /**
     * Counts animation ends on mLavDetect: startDetectStep resets it to 1, each end adds one, and
     * at 6 the step animation is stopped.
     */
    private int stepIndex = 1;
    /**
     * While true, the animation-end listener ignores callbacks, so steps stop advancing after
     * stopDetectAnimation.
     */
    private boolean animationStopped;

    /**
     * DetectHandler holds only a weak reference, so messages still queued after the fragment is
     * gone are dropped instead of keeping it alive.
     */
    private Handler handler = new DetectHandler(this);
    /**
     * Number of data batches received in this run; lastCount holds the value seen at the previous
     * checkData tick.
     */
    private int responseCount;
    private int lastCount;

    /**
     * 1：准备动画， 2：检测动画
     */
    private int detectState = 1;
    private AnimatorSet heartAnimatorSet;
    private DetectResultCallback resultCallback;
    private Animator.AnimatorListener animatorListener;
    private EcgBufferPresenter ecgWaveBuffer;
    private EcgDetectManager detectManager;

    private WearKitManager.ConnectStateListener connectStateListener;
    private EcgDetectResultBean resultBean;
    private boolean detectSucceed;
    /**
     * Null when no timeout is pending; cancelTimeout nulls it because a cancelled Timer cannot
     * schedule again.
     */
    private Timer timeoutTimer;
    /**
     * Volatile, so the value written by stopDetect is visible to whichever thread calls onError.
     */
    private volatile boolean detectStopped = false;
    /**
     * Read only in initViews, so it must be set before the views are created to take effect.
     */
    private boolean startDetectOnInit = true;
    /**
     * 0:右手 1：左手 -1：未选择
     */
    private int wearHand;

    public void setStartDetectOnInit(boolean startDetectOnInit) {
        Logger.info(className,"setStartDetectOnInit "+startDetectOnInit);
        this.startDetectOnInit = startDetectOnInit;
    }

    public void setResultCallback(DetectResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ecg_detecting;
    }

    @Override
    protected void initViews() {
        Logger.info(className,"initView startDetectOnInit:"+startDetectOnInit);
        // In the code shown, uiHandler only carries the over-animation timeout; stopDetect,
        // onDataParser and onDestroyView each clear everything queued on it.
        uiHandler = new Handler();
        tipTexts = getResources().getStringArray(R.array.ecg_detecting_tips);
        mTvTip.setText(tipTexts[0]);

        // The view and the buffer are both sized to 2400 points; startDetect sets the view size
        // again after clearing it.
        mEcgDetectingView.setPointCount(2400);
        ecgWaveBuffer = new EcgBufferPresenter(2400);
        addLifecycleTask(ecgWaveBuffer);
        detectManager = new EcgDetectManager(getActivity());
        detectManager.registerCallback(this);
        // A value of -1 means no hand was chosen yet; onResume then opens the hand picker instead
        // of the tip.
        wearHand = PreferenceStore.getInt("set_weare_hand", -1);

        connectStateListener = new WearKitManager.ConnectStateListener() {
            @Override
            public void onStateChanged(String name, int connectState) {
                Logger.info(className, "onConnectStateChanged name:" + name + ", connectState:" + connectState);
                // Any state other than 2 counts as a lost connection. The error is reported only
                // when a result callback is set, but detection stops either way.
                if (2 != connectState) {
                    if (resultCallback != null) {
                        detectManager.reportingErrors(158);
                        resultCallback.onDetectError(158);
                    }
                    stopDetect();
                }
            }
        };
        WearKitManager.getInstance().registerConnectStateListener(connectStateListener);
        setPrepareAnimation();
        if(startDetectOnInit){
            startDetect();
        }
    }

    /**
     * Shows which hand is set and turns part of the text into a link that reopens the hand picker.
     */
    private void showModifyHandTip() {
        mLlModifyHand.setVisibility(View.VISIBLE);
        SpannableString text;
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        if (0 == wearHand) {
            text = new SpannableString(getString(R.string.now_set_right_hand));
        } else {
            text = new SpannableString(getString(R.string.now_set_left_hand));
        }
        // Characters 11 up to 17 (end exclusive) are colored and made clickable, so both hand
        // strings must be at least 17 characters long or setSpan throws.
        text.setSpan(span, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showSelectHand();
            }

            // Overridden without calling super, so the span does not restyle the text as a link,
            // and the tap highlight is made transparent.
            @Override
            public void updateDrawState(TextPaint ds) {
                mTvModifyHand.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }

        }, 11, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvModifyHand.setText(text);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
        mTvModifyHand.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 重新检测
     */
    public void restartDetect() {
        Logger.info(className, "重新检测");
        // stopDetect leaves WHAT_DETECTING queued, and startDetect clears isStop, so without the
        // removal below the old tick would keep counting down alongside the new run.
        stopDetect();
        handler.removeMessages(WHAT_DETECTING);
        remainSeconds = 30;
        detectState = 1;
        mIvHeart.setVisibility(View.VISIBLE);
        mCvAnimation.setVisibility(View.VISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        mRlDetecting.setVisibility(View.GONE);
        mLlOverAnimation.setVisibility(View.GONE);
        mLlPrepare.setVisibility(View.VISIBLE);
        startDetect();
    }

    private void startPrepareAnimation() {
        mPrepareView.playAnimation();
    }

    private void startDetecting() {
        // Starts the 30 s countdown display and circle; the first tick follows one second later,
        // and WHAT_START begins the step animations at once.
        updateCountdown(30);
        initCircleListener();
        mCvAnimation.setMaxTime(30);
        mCvAnimation.start();

        startTime = System.currentTimeMillis();
        Logger.info(className, "start time " + startTime);
        handler.sendEmptyMessageDelayed(WHAT_DETECTING, 1000);
        mTvTip.setText(tipTexts[0]);
        handler.sendEmptyMessage(WHAT_START);
    }

    private void initCircleListener() {
        mCvAnimation.setTimeListener(new CircleView.TimeListener() {
            @Override
            public void onStart() {
                Logger.info(className, "on mCircleView start");
            }

            @Override
            public void onFinish() {

                Logger.info(className, "on mCircleView Finish");
                stopHeartAnimation();
            }

            @Override
            public void onTick(int currentTime) {
                Logger.info(className, "on mCircleView timeChanged, progress:" + currentTime);
            }
        });
    }

    private void updateCountdown(int second) {
        // The number is formatted into tip_count_down, then the range from index 2 to one before
        // the end gets the dp_30 size, truncated to whole pixels.
        String formatText = MessageFormat.format(getString(R.string.tip_count_down), second);
        SpannableString spannableString = TextSpanUtils.createSizedSpannable(
                formatText,2,formatText.length()-1,Float.valueOf(getResources().getDimension(R.dimen.dp_30)).intValue());
        mTvCountdown.setText(spannableString);
    }

    private void showDetectingView() {
        mLlPrepare.setVisibility(View.GONE);
        mLlOverAnimation.setVisibility(View.GONE);
        mRlDetecting.setVisibility(View.VISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        if (null != mLavOverAnimation) {
            mLavOverAnimation.clearAnimation();
        }
        startDetecting();
    }

    /**
     * 开始下一步检测
     */
    private void startDetectStep() {
        // Clears animationStopped so the new listener's callbacks count again, then plays step 1.
        animationStopped = false;
        stepIndex = 1;
        setAnimationListener();
        playStepAnimation(1);
    }

    private void setAnimationListener() {
        // The old listener is removed first so a restart never leaves two listeners each advancing
        // stepIndex.
        if (null != animatorListener) {
            mLavDetect.removeAnimatorListener(animatorListener);
        }
        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLavDetect == null) {
                    return;
                }
                if (animationStopped) {
                    return;
                }
                stepIndex++;
                onStepFinished(stepIndex);
            }
        };
        mLavDetect.addAnimatorListener(animatorListener);
    }

    private void onStepFinished(int stepIndex) {
        // The listener never plays the next step itself, because updateProgress does that; it only
        // ends the sequence once five animation ends have raised stepIndex to 6.
        if (stepIndex >= 6) {
            stopDetectAnimation();
        }
    }

    private void updateTip(int stepIndex) {
        // Steps are 1-based: step 1 shows tipTexts[0].
        mTvTip.setText(tipTexts[stepIndex - 1]);
    }

    /**
     * Picks the asset family by checking isEcgAuthSupported, then isKnownDevice, then
     * isKnownWatch, then falls back to odin_ecg. wearHand 0 gives right_hand, and any other value,
     * including -1, gives left_hand.
     */
    private void setPrepareAnimation(){
        if(DeviceStateKeeper.isEcgAuthSupported()){
            if(0 == wearHand){
                mPrepareView.setImageAssetsFolder("ecg/right_hand/0/");
                mPrepareView.setAnimation("ecg/right_hand/data0.json");

            } else{
                mPrepareView.setImageAssetsFolder("ecg/left_hand/0/");
                mPrepareView.setAnimation("ecg/left_hand/data0.json");
            }
        } else{
            if(DeviceStateKeeper.isKnownDevice()){
                if(0 == wearHand){
                    mPrepareView.setImageAssetsFolder("molly_ecg/right_hand/0/");
                    mPrepareView.setAnimation("molly_ecg/right_hand/data0.json");
                } else{
                    mPrepareView.setImageAssetsFolder("molly_ecg/left_hand/0/");
                    mPrepareView.setAnimation("molly_ecg/left_hand/data0.json");
                }
            } else{
                if(DeviceStateKeeper.isKnownWatch()){
                    if(0 == wearHand){
                        mPrepareView.setImageAssetsFolder("clb_ecg/right_hand/0/");
                        mPrepareView.setAnimation("clb_ecg/right_hand/data0.json");
                    } else{
                        mPrepareView.setImageAssetsFolder("clb_ecg/left_hand/0/");
                        mPrepareView.setAnimation("clb_ecg/left_hand/data0.json");
                    }
                } else{
                    if(0 == wearHand){
                        mPrepareView.setImageAssetsFolder("odin_ecg/right_hand/0/");
                        mPrepareView.setAnimation("odin_ecg/right_hand/data0.json");
                    } else{
                        mPrepareView.setImageAssetsFolder("odin_ecg/left_hand/0/");
                        mPrepareView.setAnimation("odin_ecg/left_hand/data0.json");
                    }
                }

            }
        }
    }
    /**
     * 播放步骤动画
     *
     * @param stepIndex 步骤下标,从1开始
     */
    private void playStepAnimation(int stepIndex) {
        updateTip(stepIndex);
        String pathString = "/left_hand";
        if (0 == wearHand) {
            pathString = "/right_hand";
        }
        // Only step 2 uses a device-specific family, checked in the same order as
        // setPrepareAnimation; every other step loads from ecg. Example: wearHand 1 and step 3
        // give ecg/left_hand/3/ and ecg/left_hand/data3.json; wearHand 0 on a known watch at step
        // 2 gives clb_ecg/right_hand/data2.json.
        if(DeviceStateKeeper.isEcgAuthSupported() && 2 == stepIndex){
            String ecgJsonPath  = "ecg"+pathString +"/data"+ stepIndex +".json";
            mLavDetect.setImageAssetsFolder("ecg" + pathString + "/" + stepIndex + "/");
            mLavDetect.setAnimation(ecgJsonPath);
        }else if(DeviceStateKeeper.isKnownDevice() && 2 == stepIndex){
            String ecgJsonPath  = "molly_ecg"+pathString +"/data"+ stepIndex +".json";
            mLavDetect.setImageAssetsFolder("molly_ecg" + pathString + "/" + stepIndex + "/");
            mLavDetect.setAnimation(ecgJsonPath);
        }else if (DeviceStateKeeper.isKnownWatch() && 2 == stepIndex){
            String ecgJsonPath  = "clb_ecg"+pathString +"/data"+ stepIndex +".json";
            mLavDetect.setImageAssetsFolder("clb_ecg" + pathString + "/" + stepIndex + "/");
            mLavDetect.setAnimation(ecgJsonPath);
        }else if (2 == stepIndex){
            String ecgJsonPath  = "odin_ecg"+pathString +"/data"+ stepIndex +".json";
            mLavDetect.setImageAssetsFolder("odin_ecg" + pathString + "/" + stepIndex + "/");
            mLavDetect.setAnimation(ecgJsonPath);
        }else{
            String ecgJsonPath  = "ecg"+pathString +"/data"+ stepIndex +".json";
            mLavDetect.setImageAssetsFolder("ecg" + pathString + "/" + stepIndex + "/");
            mLavDetect.setAnimation(ecgJsonPath);
        }
        mLavDetect.playAnimation();
    }

    private void stopDetectAnimation() {
        // Set before the animation is cleared, so that later animation-end callbacks no longer
        // advance steps.
        animationStopped = true;
        if (mLavDetect != null) {
            mLavDetect.clearAnimation();
        }
        removeTimeoutMessage();
    }

    private void removeTimeoutMessage() {
        if (null != handler) {
            // Drops a queued WHAT_START so the step sequence cannot begin again after a stop.
            handler.removeMessages(WHAT_START);
        }
    }

    public void startDetect() {
        Logger.info(className, "startDetect");
        // Resets the per-run counters, the success flag and the stored result, so nothing from a
        // previous run can be delivered or count as received data.
        detectStopped = false;
        responseCount = 0;
        lastCount = 0;
        detectSucceed = false;
        resultBean = null;
        isStop = false;
        ecgWaveBuffer.start();
        mEcgDetectingView.clear();
        mEcgDetectingView.setPointCount(2400);
        detectManager.startDetect();

        keepScreenOn();
        startTimeout();
        startPrepareAnimation();
    }

    /**
     * Safe to call repeatedly: every step either checks for null or stops something already
     * stopped. It also runs from handler messages, including the startup timeout.
     */
    public void stopDetect() {
        Logger.info(className, "stopTimer");
        // Pending WHAT_DETECTING messages are not removed here; updateProgress returns early on
        // isStop, so the tick ends by itself.
        isStop = true;
        detectStopped = true;
        clearEcgData();
        if (null != mCvAnimation) {
            mCvAnimation.stop();
        }
        if (null != uiHandler) {
            // Clearing uiHandler also cancels a pending onOverTimeout.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (null != detectManager) {
            detectManager.stopDetect();
        }
        cancelTimeout();
        releaseScreenOn();
        stopDetectAnimation();
        stopHeartAnimation();
    }

    /**
     * 点亮屏幕
     */
    private void keepScreenOn() {
        if (getActivity() != null) {
            // runOnUiThread runs the flag change at once when already on the UI thread and posts
            // it otherwise.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * 释放 点亮的屏幕
     */
    private void releaseScreenOn() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * 清除数据
     */
    private void clearEcgData() {
        if (null != ecgWaveBuffer) {

            ecgWaveBuffer.stop();
        }
    }

    /**
     * Arms a one-shot 30000 ms guard. onDataParser cancels it on every batch, so it fires only if
     * no batch arrives within 30 s of startDetect. The task runs on the Timer's thread and posts
     * its work through handler, so stopDetect and the callback run on handler's looper.
     */
    private void startTimeout() {
        Logger.info(className, "startTimeout");
        // Scheduling on a cancelled Timer throws, which is why cancelTimeout nulls the field and a
        // fresh Timer is made here.
        if (null == timeoutTimer) {
            timeoutTimer = new Timer();
        }
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.info(className, "30秒超时");
                handler.post(() -> {
                    stopDetect();
                    if (null != resultCallback) {
                        resultCallback.onDetectError(191);
                    }
                });
            }
        }, 30000);
    }

    private void cancelTimeout() {
        Logger.info(className, "endTimeout");
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * 保持检测中的状态
     */
    private void showStayDetect() {
        Logger.info(className, "showStayDetect mResponseCount:" + responseCount);
        // Below 295 batches the countdown widgets are hidden and step 2 plays with the keep-detect
        // tip; at 295 or more the screen is left as it is.
        if (responseCount < 295) {
            mIvHeart.setVisibility(View.INVISIBLE);
            mCvAnimation.setVisibility(View.INVISIBLE);
            mTvCountdown.setVisibility(View.INVISIBLE);
            playStepAnimation(2);
            mTvTip.setText(R.string.keep_detect);
        }
    }

    private void updateProgress() {
        // Runs once per tick. The countdown reaches 0 after 30 ticks, and further ticks continue
        // until a result or an error stops detection.
        if (isStop) {
            Logger.info(className, "updateProgress isStop");
            return;
        }
        --remainSeconds;
        Logger.info(className, "updateProgress mSecond:" + remainSeconds);
        // Past the countdown, each tick still checks for new data and reschedules itself; a
        // successful result arriving now is delivered straight away by showResultIfReady.
        if (remainSeconds < 0) {
            Logger.info(className, "mSecond < 0, mSecond:" + remainSeconds);
            checkData();
            showStayDetect();

            handler.sendEmptyMessageDelayed(WHAT_DETECTING, 1000);
            return;
        }
        updateCountdown(remainSeconds);
        if (remainSeconds == 0) {
            Logger.info(className, "start time " + startTime);
            // Delivers a result that arrived early; otherwise the screen switches to the
            // keep-detecting state and keeps ticking.
            if (resultBean != null) {
                showResultIfReady(resultBean);
            } else {
                showStayDetect();
                handler.sendEmptyMessageDelayed(WHAT_DETECTING, 1000);
            }
            return;
        }
        checkData();
        // Steps change every 6 s: remainSeconds 24 plays step 2, 18 plays step 3, 12 plays step 4
        // and 6 plays step 5.
        if (remainSeconds % 6 == 0) {
            playStepAnimation(6 - remainSeconds / 6);
        }
        long currentTime = System.currentTimeMillis();
        long time = currentTime - startTime;
        long targetTime = (30 - remainSeconds) * 1000;
        // Aims the next tick at startTime plus (31 - remainSeconds) seconds minus 10 ms,
        // correcting drift. Example at remainSeconds 29 (target 1000): elapsed 1030 gives 1000 -
        // 30 - 10 = 960 ms; elapsed 980 gives 1000 - 980 + 1000 - 10 = 1010 ms; both land at 1990.
        if (time > (30 - remainSeconds) * 1000) {
            long offsetTime = time - targetTime;
            targetTime = 1000 - offsetTime - 10;
        } else {
            targetTime = targetTime - time + 1000 - 10;
        }
        handler.sendEmptyMessageDelayed(WHAT_DETECTING, targetTime);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again in the detecting state, the countdown starts over through
        // startDetecting; the preparation animation is paused or resumed only outside that state.
        if (!hidden && isDetecting()) {
            Logger.info(className, "!hidden && isDetecting() ");
            startDetecting();
        }
        if (null != mPrepareView && !isDetecting()) {
            if (hidden) {
                mPrepareView.clearAnimation();
            } else {
                mPrepareView.playAnimation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mPrepareView) {
            mPrepareView.playAnimation();
        }
        // An unchosen hand opens the picker; a chosen one shows the change-hand link instead.
        if(-1 == wearHand){
            showSelectHand();
        } else{
            showModifyHandTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mPrepareView) {
            mPrepareView.clearAnimation();
        }
    }

    private boolean isDetecting() {
//        detectState ==1 准备动画  detectState ==2 检测动画
        return detectState == 2;
    }

    @Override
    public void onDestroyView() {
        // mCvAnimation is stopped and uiHandler cleared before super, while the bound views still
        // exist.
        mCvAnimation.stop();
        if (null != mEcgDetectingView) {
            mEcgDetectingView.recycle();
        }
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy(){
        Logger.info(className,"onDestroy()");
        super.onDestroy();
        // Runs after super.onDestroy and stops any detection still running.
        stopDetecting();
    }

    public void stopDetecting() {
        Logger.info(className, "stopDetecting, isStop:" + isStop);
        // Apart from unregistering the connect state listener, runs only while detection is still
        // active. Nulling the view first makes later
        // drawWaveform calls no-ops.
        if (!isStop) {
            mEcgDetectingView = null;
            stopDetect();
            // stopDetect leaves these messages queued, so they are removed here so DetectHandler
            // does not call back into the fragment.
            handler.removeMessages(WHAT_DETECTING);
            handler.removeMessages(WHAT_START);
            handler.removeMessages(WHAT_SHOW_PREPARE_ANIMATION);
            if (null != mLavDetect) {
                mLavDetect.removeAnimatorListener(animatorListener);
            }
            detectManager.stopDetect();
        }
        WearKitManager.getInstance().unregisterConnectStateListener(connectStateListener);
    }

    @Override
    public void drawWaveform(List<Double> ecg, double ecgRange) {
        Logger.debug(className, "returnEcg ecg.size:" + ecg.size() + ", ecgRange:" + ecgRange);
        if (mEcgDetectingView != null) {
            mEcgDetectingView.setData(ecg, ecgRange);
        }
    }

    private void showOverAnimation() {
        // Plays the closing animation from the same device family order as setPrepareAnimation,
        // then arms a 3 s check on uiHandler. Any later data batch, or stopDetect, clears
        // uiHandler and so cancels the check.
        mLlPrepare.setVisibility(View.GONE);
        mLlOverAnimation.setVisibility(View.VISIBLE);
        if(DeviceStateKeeper.isEcgAuthSupported()){
            mLavOverAnimation.setImageAssetsFolder("ecg/images/overanimation/");
            mLavOverAnimation.setAnimation("ecg/overanimation.json");
        } else{
            if(DeviceStateKeeper.isKnownDevice()){
                mLavOverAnimation.setImageAssetsFolder("molly_ecg/overanimation/images/");
                mLavOverAnimation.setAnimation("molly_ecg/overanimation/data.json");
            }else{
                if(DeviceStateKeeper.isKnownWatch()){
                    mLavOverAnimation.setImageAssetsFolder("clb_ecg/overanimation/images/");
                    mLavOverAnimation.setAnimation("clb_ecg/overanimation/data.json");
                }else{
                    mLavOverAnimation.setImageAssetsFolder("odin_ecg/overanimation/images/");
                    mLavOverAnimation.setAnimation("odin_ecg/overanimation/data.json");
                }
            }
        }
        mLavOverAnimation.playAnimation();
        uiHandler.postDelayed(this::onOverTimeout, 3 * 1000);
    }

    private void onOverTimeout() {
        // Acts only if the over-animation layout is still visible; restartDetect and
        // showDetectingStart hide it.
        if (mLlOverAnimation.getVisibility() == View.VISIBLE) {
            Logger.info(className, "滤波3秒超时");
            detectManager.saveError(193);
            resultCallback.onDetectError(193);
            stopDetect();
        }
    }

    @Override
    public void onResponse(int code, Object response) {
        // Cast without a type check, so the manager must pass an EcgDetectResultBean or null here.
        EcgDetectResultBean bean = (EcgDetectResultBean) response;
        handleResult(code,bean);
    }

    public void handleResult(int code,EcgDetectResultBean bean){
        Logger.info(className,"onResponse code:"+code);
        // Code 2001 only starts the closing animation. Every other code is handled as a final
        // result, and only when a result callback is set.
        getActivity().runOnUiThread(() -> {
            if (2001 == code) {
                showOverAnimation();
            } else {
                if(null==resultCallback){
                    return;
                }
                // A success is stored first; it is delivered now only if the countdown is over,
                // otherwise updateProgress delivers it when remainSeconds reaches 0.
                if (!EcgAlgCode.isError(code)){
                    //正常结束
                    detectSucceed = true;
                    resultBean = bean;
                    showResultIfReady(resultBean);
                } else{
                    stopDetect();
                    resultCallback.onDetectError(EcgErrorMapper.mapErrorCode(code));
                }
                // Recorded for both successful and failed results, but only when a callback is
                // set, because of the early return above.
                if(null!=bean){
                    EcgStatisticsManager2.getInstance().recordDetectResult(bean);
                }
            }
        });
    }

    /**
     * Delivers only when the result succeeded and remainSeconds is at most 0. Example: a result at
     * remainSeconds 5 is held; at the 0 tick, updateProgress finds resultBean and calls this
     * again, which stops detection and reports success.
     */
    private void showResultIfReady(EcgDetectResultBean resultBean) {
        if(detectSucceed){
            if(remainSeconds<=0){
                Logger.info(className,"ECG检测结束");
                getActivity().runOnUiThread(() -> {
                    stopDetect();
                    resultCallback.onDetectSuccess(resultBean);
                });
            }
        }
    }

    @Override
    public void onDataParser(List response) {
        Logger.debug(className, "onDataParser mResponseCount:" + responseCount);
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        cancelTimeout();
        // responseCount is read before it is incremented, so only the first batch switches the
        // layout; later batches are just counted and queued.
        if (responseCount == 0) {
            Logger.info(className, "mResponseCount == 0 ");
            getActivity().runOnUiThread(() -> showDetectingStart());
        }
        responseCount++;
        if(null!=response){
            ecgWaveBuffer.enqueue(response);
        }
    }

    /**
     * 第一批数据到来
     * 1.隐藏准备动画，启动检测动画
     * 2.启动倒计时
     */
    private void showDetectingStart() {
        mLlPrepare.setVisibility(View.GONE);
        mLlOverAnimation.setVisibility(View.GONE);
        mRlDetecting.setVisibility(View.VISIBLE);
        if (null != mLavOverAnimation) {
            mLavOverAnimation.clearAnimation();
        }
        startDetecting();
        startHeartAnimation();
    }

    @Override
    public void onError(int code) {
        // Once stopDetect has run, later errors from the manager are ignored, so a stopped run
        // reports no second error.
        if(detectStopped){
            return;
        }
        Logger.warn(className, "onError code:" + code);
        switch (code) {
            case 100:
                resultCallback.onDetectError(100);
                break;
            case 150:
                resultCallback.onDetectError(150);
                DialogFactory.showWearKitPermissionDialog(getActivity());
                break;
            case 152:
            // Codes 152 and 153 are both reported as 153, and 162 is reported as 158 with its own
            // dialog message.
            case 153:
                resultCallback.onDetectError(153);
                break;
            case 154:
                resultCallback.onDetectError(154);
                break;
            case 155:
                resultCallback.onDetectError(155);
                break;
            case 156:
                resultCallback.onDetectError(156);
                break;
            case 157:
                resultCallback.onDetectError(157);
                break;
            case 158:
                resultCallback.onDetectError(158);
                showErrorDialog(R.string.forward_to_huawei_health_app_2);
                break;
            case 159:
                resultCallback.onDetectError(159);
                showErrorDialog(R.string.ecg_tip_detecting_error13);
                break;
            case 160:
                resultCallback.onDetectError(160);
                showErrorDialog(R.string.ecg_tip_detecting_error15);
                break;
            case 161:
                resultCallback.onDetectError(161);
                break;
            case 162:
                resultCallback.onDetectError(158);
                showErrorDialog(R.string.forward_to_huawei_health);
                break;
            default:
                resultCallback.onDetectError(code);
                break;
        }
        // stopDetect is posted rather than called, so it runs after this callback has returned, on
        // handler's looper.
        handler.post(this::stopOnError);
    }

    private void stopOnError() {
        stopDetect();
    }

    private void showErrorDialog(int resId) {
        // The confirm button calls openSettings, which hands off to IntentUtils.
        new GeneralDialog.Builder(getActivity())
                .setTitle(R.string.note)
                .setMessage(resId)
                .setConfirmListener(this::openSettings)
                .build()
                .show(getActivity().getFragmentManager(), className);
    }

    private void openSettings(View view) {
        IntentUtils.openHuaweiHealth(getActivity());
    }


    /**
     * 检查自上次检查以来是否收到新的数据
     */
    public void checkData() {
        Logger.info(className, "checkData lastCount：" + lastCount + ", responseCount:" + responseCount);
        // Example: lastCount 12 and responseCount 12 mean no batch arrived during the last tick,
        // so error 190 is reported and detection stops. With responseCount 0 it returns at once,
        // since the 30 s startup timeout covers a run that never received data.
        if (lastCount == responseCount) {
            if (responseCount == 0) {
                return;
            }
            detectManager.reportingErrors(190);
            stopDetect();
            Logger.warn(className, "mLastCount == mResponseCount，没有收到数据");
            resultCallback.onDetectError(190);
        } else {
            lastCount = responseCount;
        }
    }

    private void startHeartAnimation() {
        Logger.info(className, "开始心跳动画");

        List<Animator> animatorSet = new ArrayList<>(0);
        // The 14 keyframes are spread evenly over 2000 ms (about 154 ms apart), so the heart grows
        // to 1.15 and is back to 1 after about 308 ms, then rests until the next repeat.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvHeart, "scaleX", 1, 1.15f, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1);
        animatorSet.add(animatorX);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        animatorX.setDuration(2000);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvHeart, "scaleY", 1, 1.15f, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.add(animatorY);
        animatorY.setDuration(2000);
        heartAnimatorSet = new AnimatorSet();
        heartAnimatorSet.playTogether(animatorSet);
        // The pulse starts 2 s after the first batch and repeats until stopHeartAnimation.
        heartAnimatorSet.setStartDelay(2000);
        heartAnimatorSet.start();
    }

    private void stopHeartAnimation() {
        if (null != heartAnimatorSet) {
            Logger.info(className, "停止心跳动画");
            // end() puts the animators at their last keyframe, scale 1; the reference is then
            // dropped so a second call does nothing.
            heartAnimatorSet.end();
            heartAnimatorSet.cancel();
            heartAnimatorSet = null;
        }
    }

    /**
     * Opens the hand picker as a child fragment; its click listener decides the outcome.
     */
    private void showSelectHand(){
        SelectWearHandFragment handFragment = new SelectWearHandFragment();
        handFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int newHand= handFragment.getWearHand();
                Logger.info(className,"newHand："+newHand);
                // A negative choice aborts the measurement with error 2006.
                if(newHand < 0){
                    resultCallback.onDetectError(2006);
                    stopDetect();
                    return;
                }
                // Only a different hand reloads and restarts the preparation animation; picking
                // the same hand changes nothing.
                if(wearHand != newHand){
                    wearHand = newHand;
                    // 提示
                    showModifyHandTip();
                    // 取消当前动画
                    mPrepareView.clearAnimation();
                    setPrepareAnimation();
                    startPrepareAnimation();
                }
            }
        });
        handFragment.show(getChildFragmentManager(),className);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive. Each
     * message code maps to one fragment method.
     */
    private static class DetectHandler extends Handler {

        private WeakReference<EcgDetectingFragment> fragmentRef;

        DetectHandler(EcgDetectingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Returns early when the fragment has already been collected.
            if (null == fragmentRef) {
                return;
            }
            EcgDetectingFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == WHAT_START) {
                fragment.startDetectStep();
            }
            if (msg.what == WHAT_DETECTING) {
                fragment.updateProgress();
            }
            if(msg.what == WHAT_SHOW_PREPARE_ANIMATION){
                fragment.startPrepareAnimation();
            }
            if(msg.what == WHAT_SHOW_DETECTING){
                fragment.showDetectingView();
                fragment.startHeartAnimation();
            }
        }
    }
}
