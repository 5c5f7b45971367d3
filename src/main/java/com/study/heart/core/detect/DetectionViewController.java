/*
 * Drives the detection screen's views in response to DetectListener callbacks and forwards
 * circle-timer and button events to a DetectLifecycleListener. A normal run goes like this:
 * onTimeout starts a 3-second countdown, its end shows the measuring views and starts the
 * 45-second circle, and one second later message 3 starts a chain of up to five Lottie guide
 * animations, each started when the previous one ends. Errors arrive through onProgress. The error
 * code is mapped, and a tip and icon are picked from resource arrays that are aligned by position.
 * onAbort, onNoData and stopAnimation halt timers and animations; setting stopped stops the guide
 * chain from advancing.
 */
package com.study.heart.core.detect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.heart.R;
import com.study.heart.api.WearKitManager;
import com.study.heart.manager.AlgorithmSinkStateManager;
import com.study.heart.ui.dialog.DialogFactory;
import com.study.heart.ui.view.CircleView;
import com.study.heart.ui.view.ECGView;
import com.study.heart.ui.view.RectangleProgressBar;
import com.study.heart.util.HeartAnimationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 心率检测过程中的视图控制
 */

public class DetectionViewController implements DetectListener {
  /**
   * Position n in this array matches message n in errorTips and icon key n in errorIcons.
   */
  private int[] errorCodes;
  private String[] tips;
  private Map<Integer, String> errorTips;
  private SparseIntArray errorIcons;

  private Context context;

  /**
   * The guide animation currently playing, from 1 to 5, matching asset data1.json to data5.json.
   */
  private int tipIndex = 1;
  private TextView checkingText;
  private ECGView ecgView;
  private TextView redTimeText;
  private TextView blackTimeText;
  private RectangleProgressBar signalProgressBar;
  private LinearLayout signalLayout;
  private LottieAnimationView lottieView;
  private ImageView sitImage;
  private ImageView heartImage;
  private ImageView heartImage2;
  private ImageView greenCircleImage;
  private CircleView circleView;
  private TextView startText;
  private RelativeLayout normalLayout;
  private View resultView;

  private SignalCountDownTimer signalTimer;
  private Activity activity;
  private boolean stopped;
  private Animator.AnimatorListener animationListener;
  private DetectLifecycleListener listener;

  /**
   * Message 3 is sent one second after the measuring views appear and starts the guide animations;
   * the null check skips it if views were never bound.
   */
  private Handler timerHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 3 && checkingText != null) {
        showCheckingViews();
      }
    }
  };

  public DetectionViewController(Activity activity, DetectLifecycleListener listener) {
    context = activity;
    this.listener = listener;
    bindResources();
    bindViews(activity);
    // Listeners are bound last because they attach to startText and circleView, which bindViews
    // looks up.
    bindListeners();
  }

  private void bindResources() {
    loadResources();
    loadErrorIcons();
  }

  /**
   * The code array and message array are paired by position, so the message array must have at
   * least as many entries as the code array.
   */
  private void loadResources() {
    tips = context.getResources().getStringArray(R.array.detecting_tips);
    errorCodes = context.getResources().getIntArray(R.array.detecting_error_code);
    String[] messages = context.getResources().getStringArray(R.array.detecting_error_tips);
    int length = messages.length;
    errorTips = new HashMap<>(length);
    int size = errorCodes.length;
    for (int n = 0; n < size; n++) {
      errorTips.put(errorCodes[n], messages[n]);
    }
    // The last message is stored under -1 and used for any code without its own entry.
    errorTips.put(-1, messages[length - 1]);
  }

  /**
   * Keys 0 to 11 are positions in errorCodes rather than error codes; -1 is the icon used when a
   * code is not in the array.
   */
  private void loadErrorIcons() {
    errorIcons = new SparseIntArray();
    errorIcons.put(0, R.drawable.ic_wear);
    errorIcons.put(1, R.drawable.ic_sitdown);
    errorIcons.put(2, R.drawable.ic_sitdown);
    errorIcons.put(3, R.drawable.ic_sitdown);
    errorIcons.put(4, R.drawable.ic_sitdown);
    errorIcons.put(5, R.drawable.ic_disconnect);
    errorIcons.put(6, R.drawable.ic_no_electricity);
    errorIcons.put(7, R.drawable.ic_car);
    errorIcons.put(8, R.drawable.ic_sports);
    for (int n = 9; n < 12; n++) {
      errorIcons.put(n, R.drawable.ic_wear);
    }
    errorIcons.put(-1, R.drawable.ic_sitdown);
  }

  private void bindViews(Activity activity) {
    this.activity = activity;
    checkingText = activity.findViewById(R.id.tv_heart_rate_checking);
    ecgView = activity.findViewById(R.id.ecgv_heart_rate);
    redTimeText = activity.findViewById(R.id.tv_time_red);
    blackTimeText = activity.findViewById(R.id.tv_time_black);
    signalProgressBar = activity.findViewById(R.id.pb_signal);
    signalLayout = activity.findViewById(R.id.ll_signal);
    lottieView = activity.findViewById(R.id.lottie);
    sitImage = activity.findViewById(R.id.iv_sit);
    heartImage = activity.findViewById(R.id.iv_heart);
    heartImage2 = activity.findViewById(R.id.iv_heart2);
    greenCircleImage = activity.findViewById(R.id.iv_greenCicle);
    circleView = activity.findViewById(R.id.circleView);
    startText = activity.findViewById(R.id.tv_start);
    normalLayout = activity.findViewById(R.id.rl_normal);
    resultView = activity.findViewById(R.id.generating_result_view);

    //默认的时间设置为45s
    circleView.setMaxTime(45);
    startText.setText(R.string.signal_check_repeat);
  }

  private void bindListeners() {
    // A tap on the start text is forwarded as listener.onError.
    startText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onError();
        }
      }
    });
    bindTimeListener();
  }

  private void bindTimeListener() {
    // Circle timer events go to the lifecycle listener, and the remaining time is 45 minus the
    // seconds passed, so onTick(10) shows 35.
    circleView.setTimeListener(new CircleView.TimeListener() {
      @Override
      public void onStart() {
        if (listener != null) {
          listener.onDetectStart();
        }
        showRestTime(45);
      }

      @Override
      public void onFinish() {
        Logger.info("DetectionViewController", "on mCircleView Finish");
        if (listener != null) {
          listener.onFinish();
        }
      }

      @Override
      public void onTick(int pastTime) {
        showRestTime(45 - pastTime);
      }
    });
  }

  private void showRestTime(int second) {
    setRestText(second, false);
  }

  /**
   * The offsets assume the formatted string is long enough for them. Characters 0 to 1 get 18sp, 3
   * up to length minus 3 get 24sp (and bold), and the last character gets 18sp; for a 10-character
   * string that is indices 0–1, 3–7 and 9.
   */
  private void setRestText(int second, boolean bold) {
    String timeString = String.format(context.getString(R.string.single_rest_time), String.valueOf(second));
    Spannable spannable = new SpannableString(timeString);
    spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(18.0F)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(24.0F)), 3, timeString.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(18.0F)), timeString.length() - 1, timeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    if (bold) {
      spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, timeString.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    blackTimeText.setText(spannable);
  }

  @Override
  public void onStart() {
    playEntranceAnimation();
    checkingText.setText(R.string.single_checking);
    sitImage.setImageResource(R.drawable.ic_sitdown);
  }

  private void playEntranceAnimation() {
    // The ECG view slides up from 200dp below and fades in, both over 2 seconds.
    ObjectAnimator yMove = ObjectAnimator.ofFloat(ecgView, "translationY", DensityUtils.dpToPx(200), 0f);
    ObjectAnimator alphaIn = ObjectAnimator.ofFloat(ecgView, "alpha", 0f, 1f);
    AnimatorSet set = new AnimatorSet();
    set.playTogether(yMove, alphaIn);
    set.setDuration(2000);
    set.start();
  }

  @Override
  public void onDetectFinish() {
    checkingText.setText(R.string.single_check_tip_8);
    startText.setVisibility(View.VISIBLE);
    signalLayout.setVisibility(View.INVISIBLE);
    sitImage.setImageResource(R.drawable.ic_disconnect);
  }

  @Override
  public void onCancel() {
    stopAnimation();
    normalLayout.setVisibility(View.GONE);
    resultView.setVisibility(View.VISIBLE);
  }

  public void stopAnimation() {
    // Setting stopped before removing the listener keeps a pending onAnimationEnd from moving on
    // to the next guide animation.
    stopped = true;
    lottieView.clearAnimation();
    lottieView.removeAnimatorListener(animationListener);
  }

  /**
   * Despite the name, this receives an error code. It cancels the countdown, resets animations,
   * returns from the result view to the normal layout with measuring widgets hidden, and shows the
   * tip and icon for the mapped code.
   */
  @Override
  public void onProgress(int errorCode) {
    if (signalTimer != null) {
      signalTimer.cancel();
    }
    if (null == normalLayout) {
      return;
    }
    resetViews();
    resultView.setVisibility(View.GONE);
    normalLayout.setVisibility(View.VISIBLE);
    startText.setVisibility(View.VISIBLE);
    checkingText.setVisibility(View.VISIBLE);
    redTimeText.setVisibility(View.INVISIBLE);
    blackTimeText.setVisibility(View.INVISIBLE);
    signalLayout.setVisibility(View.INVISIBLE);
    lottieView.setVisibility(View.INVISIBLE);
    heartImage.setVisibility(View.INVISIBLE);
    greenCircleImage.setVisibility(View.INVISIBLE);
    circleView.setVisibility(View.INVISIBLE);
    ecgView.reset();
    showErrorViews(BltErrorFilter.mapErrorCode(errorCode));
  }

  private void resetViews() {
    cancelTimerMessage();
    stopAnimation();
    HeartAnimationHelper.stopLoopAnimation(heartImage);
    HeartAnimationHelper.stopShowAnimation();
    circleView.stop();
  }

  private void cancelTimerMessage() {
    if (timerHandler != null) {
      timerHandler.removeMessages(3);
    }
  }

  private void showErrorViews(int errorFlag) {
    Logger.error("DetectionViewController", "updateErrorViews errorFlag :" + errorFlag);
    checkingText.setVisibility(View.VISIBLE);
    // Codes without a message fall back to the -1 entry.
    String text = errorTips.containsKey(errorFlag) ? errorTips.get(errorFlag) : errorTips.get(-1);
    // If the chosen text is the generic scope-error string, the message from GlobalErrorCenter is
    // shown instead.
    if (text.equals(getErrorText(R.string.kit_scope_error_4))) {
      text = GlobalErrorCenter.getScopeErrorMessage();
    }
    // For 125008 the tip comes from measure_cancel_1, or from measure_cancel_2 when algorithm sink
    // is enabled and wear engine support is missing.
    if (125008 == errorFlag) {
      text = getErrorText(R.string.measure_cancel_1);
      if (AlgorithmSinkStateManager.getInstance().isAlgorithmSinkEnabled()
          && !WearKitManager.getInstance().isWearEngineSupported()) {
        text = getErrorText(R.string.measure_cancel_2);
      }
    }
    checkingText.setText(text);
    // 未找到对应错误码时使用默认图标
    int index = -1;
    for (int n = 0; n < errorCodes.length; n++) {
      if (errorFlag == errorCodes[n]) {
        index = n;
        break;
      }
    }
    sitImage.setVisibility(View.VISIBLE);
    // The icon is looked up by position found above. A position with no icon entry, or -1 when the
    // code is missing, uses the -1 icon.
    sitImage.setImageResource(errorIcons.get(index, errorIcons.get(-1)));
    // Mapped codes -5 and -10 also open a permission dialog, but only while an activity is bound.
    if (errorFlag == -5) {
      if (activity != null) {
        DialogFactory.showKitPermissionDialog(activity);
      }
    }

    if (errorFlag == -10) {
      if (activity != null) {
        DialogFactory.showWearKitPermissionDialog(activity);
      }
    }
  }


  @Override
  public void onNoData() {
    cancelTimerMessage();
    stopAnimation();
    HeartAnimationHelper.stopLoopAnimation(heartImage);
  }

  @Override
  public void onError(int progress) {
    signalLayout.setVisibility(View.VISIBLE);
    signalProgressBar.setProgress(progress);
  }

  @Override
  public void onRriResult(List<Integer> rriList) {
    ecgView.addSamples(rriList);
  }

  @Override
  public void onRetry() {
    signalLayout.setVisibility(View.VISIBLE);
    startText.setVisibility(View.INVISIBLE);
    heartImage2.setVisibility(View.INVISIBLE);
    sitImage.setVisibility(View.VISIBLE);
    sitImage.setImageResource(R.drawable.ic_sitdown);
    checkingText.setVisibility(View.VISIBLE);
    checkingText.setText(getErrorText(R.string.single_checking));
  }

  private String getErrorText(int res) {
    return context.getResources().getString(res);
  }

  public void showMeasuringViews() {
    // A null check on one view stands in for all of them, so nothing is changed if views were
    // never bound.
    if (redTimeText == null) {
      return;
    }
    redTimeText.setVisibility(View.INVISIBLE);
    signalLayout.setVisibility(View.INVISIBLE);
    startText.setVisibility(View.INVISIBLE);
    heartImage2.setVisibility(View.INVISIBLE);
    sitImage.setVisibility(View.INVISIBLE);

    blackTimeText.setVisibility(View.VISIBLE);
    heartImage.setVisibility(View.VISIBLE);
    circleView.setVisibility(View.VISIBLE);
    checkingText.setText(tips[0]);
    // The initial 45 is drawn bold; later onTick updates go through showRestTime without bold.
    setRestText(45, true);
    startCountdownMessage();
  }

  private void startCountdownMessage() {
    // Any earlier message 3 is cancelled first so the guide starts only once, one second after the
    // circle timer starts.
    cancelTimerMessage();
    HeartAnimationHelper.playDropAndReveal(heartImage, greenCircleImage);
    circleView.start();
    if (timerHandler != null) {
      timerHandler.sendEmptyMessageDelayed(3, 1000L);
    }
  }


  @Override
  public void onTimeout() {
    redTimeText.setVisibility(View.VISIBLE);
    checkingText.setText(R.string.single_start_check);
    // A 3-second countdown with 1-second ticks updates the red text, and when it finishes the
    // measuring views are shown.
    signalTimer = new SignalCountDownTimer(3000L, 1000L);
    Logger.info("DetectionViewController", "SignalCountDownTimer:start");
    signalTimer.start();
  }

  public void showCheckingViews() {
    checkingText.setText(tips[0]);
    lottieView.setVisibility(View.VISIBLE);
    // Clearing stopped and restarting at index 1 lets a new guide sequence run after an earlier
    // one was halted.
    stopped = false;
    tipIndex = 1;
    setupAnimationListener();
    playGuideAnimation(tipIndex);
  }

  private void setupAnimationListener() {
    // A new listener is made on each call; stopAnimation removes the current one so the previous
    // one cannot keep advancing tips.
    animationListener = null;
    animationListener = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Each finished animation moves the index on by one, so data1 ends and showTip(2) shows
        // tips[1] and plays data2.
        if (lottieView != null && !stopped) {
          tipIndex++;
          showTip(tipIndex);
        }
      }
    };
    lottieView.addAnimatorListener(animationListener);
  }

  private void showTip(int index) {
    if (index < 6) { //共5个动图
      // Indexes 2 to 5 show tips[index-1]. At 4 the liability statement is appended. Reaching 6
      // stops the chain.
      checkingText.setText(tips[index - 1]);
      if (index == 4) {
        String statement = getErrorText(R.string.statement_liability_exemption);
        String tip = "" + statement;
        checkingText.append(tip);
      }
      playGuideAnimation(index);
    } else {
      stopAnimation();
    }
  }

  private void playGuideAnimation(int index) {
    // Animations are loaded by asset name, such as data3.json for index 3.
    String fileName = "data" + index + ".json";
    lottieView.setAnimation(fileName);
    lottieView.playAnimation();
  }

  @Override
  public void onAbort() {
    // Cancels the countdown and every pending handler message, then stops the guide, heart loop
    // and circle timer.
    if (signalTimer != null) {
      signalTimer.cancel();
    }
    if (timerHandler != null) {
      timerHandler.removeCallbacksAndMessages(null);
    }
    stopAnimation();
    HeartAnimationHelper.stopLoopAnimation(heartImage);
    circleView.stop();
  }

  private class SignalCountDownTimer extends CountDownTimer {
    SignalCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // The shown number is whole seconds left plus one, so 2999 ms shows 3 and 999 ms shows 1.
      redTimeText.setText(millisUntilFinished / 1000L + 1 + "");
    }

    @Override
    public void onFinish() {
      Logger.info("DetectionViewController", "SignalCountDownTimer:onFinish");
      showMeasuringViews();
    }
  }

}
