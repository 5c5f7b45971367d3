/*
 * Lets a user attach a phone number to the account whose openId arrives as an intent extra. Typing
 * exactly 11 characters enables the get-code button, which sends an SMS code through
 * PhoneCheckPresenter. onSmsCodeSent then starts a 60-second countdown. With a 6-character code
 * entered, the bind button asks the presenter to verify the code. Code 0 in onSmsCodeChecked
 * submits PhoneBindBean to PhoneBindPresenter. The login callbacks then route returning users
 * through a project status refresh to MainActivity and new users to InputInfoActivity. Error code
 * 2 switches the screen into a "number bound elsewhere" state. The flags isCounting,
 * isBoundElsewhere and isPhoneSameAsBound are shared by the text watchers, the timer and the click
 * handlers.
 */
package com.elranor.heartstudy.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.LoginRequestView;
import com.elranor.heartstudy.callback.ProgressView;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.model.bean.PhoneBindBean;
import com.elranor.heartstudy.model.bean.RegisterProjectBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.presenter.contract.RefreshPresenter;
import com.elranor.heartstudy.presenter.PhoneBindPresenter;
import com.elranor.heartstudy.presenter.PhoneCheckPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;

public class PhoneNumberBindActivity extends BaseActivity
    implements LoginRequestView, ProgressView, ProjectStatusView {
  @BindView(R.id.et_phone_num_bind)
  EditText mEtPhoneNum;
  @BindView(R.id.iv_delete_bind)
  ImageView mIvDelete;
  @BindView(R.id.tv_tips_bind)
  TextView mTvTips;
  @BindView(R.id.ll_verfication)
  LinearLayout mLlVerfication;
  @BindView(R.id.et_verfication_num_bind)
  EditText mEtVerificationNum;
  @BindView(R.id.btn_verfication_num_bind)
  Button mBtnVerification;
  @BindView(R.id.verfication_num_under_line)
  View mVerficationNumUnderLine;
  @BindView(R.id.btn_bind)
  Button mBtnBind;
  @BindView(R.id.btn_login_use_this_num)
  Button mBtnLoginUseThisNum;
  @BindView(R.id.tv_bind_use_other_num)
  TextView mTvBindUseOtherNum;
  @BindView(R.id.tv_binded_other_account)
  TextView mTvBindedOtherAccount;

  /**
   * Replaced by a new timer every time a code is sent. It is cancelled in resetToOtherAccount and
   * onDestroy.
   */
  private MyCountDownTimer countDownTimer;

  /**
   * True from the first tick until onFinish or resetToOtherAccount. While true, the phone watcher
   * keeps the get-code button disabled, even if the user edits the number.
   */
  private boolean isCounting = false;

  /**
   * Stops the timer from re-showing the tips text over the bound-elsewhere notice.
   */
  private boolean isBoundElsewhere;

  /**
   * Mirrors the underline colour so afterTextChanged swaps the drawable only when the text moves
   * onto or off the rejected number.
   */
  private boolean isPhoneSameAsBound = false;

  /**
   * Null until a bind fails with code 2. It is then never cleared, so the underline check stays
   * active for the rest of the screen's life.
   */
  private String boundPhoneNumber;

  /**
   * Null if the launching intent carried no such extra; it is passed to the bind request as-is.
   */
  private String huaWeiOpenId;

  private PhoneCheckPresenter verificationPresenter;
  private PhoneBindPresenter bindPresenter;
  /**
   * Only refresh() is used, and its answer comes back through onProjectStatus or
   * onProjectStatusCode.
   */
  private RefreshPresenter statusPresenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_phone_number_bind;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    huaWeiOpenId = getIntent().getStringExtra("huaWei_openId");

    verificationPresenter = new PhoneCheckPresenter();
    bindPresenter = new PhoneBindPresenter();
    statusPresenter = new ProjectCheckPresenter();
    addPresenter(verificationPresenter);
    addPresenter(bindPresenter);
    addPresenter(statusPresenter);
    initPhoneInput();
  }

  private void initPhoneInput() {
    mEtPhoneNum.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 有输入时显示删除手机号按钮
            if (s.length() > 0) {
              mIvDelete.setVisibility(View.VISIBLE);
            } else {
              mIvDelete.setVisibility(View.GONE);
            }

            // Length only, not validity: for example, 10 characters, or 11 characters during a
            // countdown, leave the button disabled. The number's format is checked later in
            // requestVerifyCode.
            if (s.length() == 11 && !isCounting) {
              mBtnVerification.setEnabled(true);
            } else {
              mBtnVerification.setEnabled(false);
            }
            updateBindButton();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {
            // 设置下划线
            if (!TextUtils.isEmpty(boundPhoneNumber)) {
              String currentPhoneNum = mEtPhoneNum.getText().toString();
              // Typing the rejected number back in turns the underline red once; editing away from
              // it restores the main colour once. Unchanged states cause no redraw.
              if (boundPhoneNumber.equals(currentPhoneNum) && !isPhoneSameAsBound) {
                isPhoneSameAsBound = true;
                setLineBackground(getResources().getDrawable(R.color.text_red));
              } else if (!boundPhoneNumber.equals(currentPhoneNum) && isPhoneSameAsBound) {
                isPhoneSameAsBound = false;
                setLineBackground(getResources().getDrawable(R.color.colorAppMain));
              }
            }
          }
        });

    mEtVerificationNum.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateBindButton();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void afterTextChanged(Editable s) {}
        });
  }

  /**
   * Replaces code entry and the bind button with two choices: log in with this number, or use
   * another one.
   */
  private void showBoundElsewhere() {
    Logger.info(tag, "手机号已经绑定其他帐号");
    isBoundElsewhere = true;
    mBtnLoginUseThisNum.setVisibility(View.VISIBLE);
    mTvBindUseOtherNum.setVisibility(View.VISIBLE);

    mLlVerfication.setVisibility(View.INVISIBLE);
    mVerficationNumUnderLine.setVisibility(View.INVISIBLE);
    mBtnBind.setVisibility(View.GONE);
    mTvBindedOtherAccount.setVisibility(View.VISIBLE);
    mTvTips.setVisibility(View.GONE);
    mEtPhoneNum.setTextColor(getResources().getColor(R.color.colorGray4));
  }

  /**
   * CountDownTimer.cancel does not call onFinish, so this method restores the button text and
   * isCounting itself.
   */
  private void resetToOtherAccount() {
    Logger.info(tag, "用其他手机号登录");
    isBoundElsewhere = false;
    if (null != countDownTimer) {
      countDownTimer.cancel();
      Logger.debug(tag, "mMyCountDownTimer.cancel()");
    }
    mBtnLoginUseThisNum.setVisibility(View.GONE);
    mTvBindUseOtherNum.setVisibility(View.GONE);
    mLlVerfication.setVisibility(View.VISIBLE);
    mVerficationNumUnderLine.setVisibility(View.VISIBLE);
    mBtnVerification.setEnabled(true);
    mBtnVerification.setText(getString(R.string.get_verification_num));
    isCounting = false;

    mTvBindedOtherAccount.setVisibility(View.GONE);
    mTvTips.setVisibility(View.GONE);
    // Clearing the number fires the phone watcher with length 0. That disables the get-code button
    // again, despite the setEnabled(true) above.
    mEtPhoneNum.setText("");
    mEtVerificationNum.setText("");
    mBtnBind.setVisibility(View.VISIBLE);
    mEtPhoneNum.setTextColor(getResources().getColor(R.color.text_black));
  }

  /**
   * The underline is looked up on every call because it has no bound field.
   */
  private void setLineBackground(Drawable background) {
    TextView view = findViewById(R.id.phone_num_under_line);
    view.setBackground(background);
  }

  /**
   * Enables binding only when the code has exactly 6 characters and the number exactly 11. Content
   * is not checked here.
   */
  private void updateBindButton() {
    if (mEtVerificationNum.getText().length() == 6 && mEtPhoneNum.getText().length() == 11) {
      mBtnBind.setEnabled(true);
    } else {
      mBtnBind.setEnabled(false);
    }
  }

  @OnClick({
    R.id.iv_delete_bind,
    R.id.btn_login_use_this_num,
    R.id.tv_bind_use_other_num,
    R.id.btn_verfication_num_bind,
    R.id.btn_bind
  })
  public void onViewClicked(View view) {
    // Drops clicks that the shared ClickFilter considers repeats of a recent click on the same
    // view.
    if (ClickFilter.getInstance().isRepeatedClick(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_delete_bind:
        mEtPhoneNum.setText("");
        break;

      case R.id.btn_login_use_this_num:
        // 用已绑定的手机号登录
        NormalLoginActivity.start(PhoneNumberBindActivity.this, boundPhoneNumber);
        finish();
        break;

      case R.id.tv_bind_use_other_num:
        resetToOtherAccount();
        break;

      case R.id.btn_verfication_num_bind:
        requestVerifyCode();
        break;

      case R.id.btn_bind:
        {
          // Binding is refused offline. Otherwise the code is verified first, and the actual bind
          // request follows only from onSmsCodeChecked.
          if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(PhoneNumberBindActivity.this);
            break;
          }
          if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(PhoneNumberBindActivity.this);
            return;
          }
          verificationPresenter.verifySmsCode(
              mEtPhoneNum.getText().toString(), mEtVerificationNum.getText().toString());
        }

        break;
      default:
        break;
    }
  }

  private void requestVerifyCode() {
    // 检查手机号是否合法
    if (!isPhoneValid()) {
      ToastUtils.showShort(getString(R.string.phone_num_not_right));
      mBtnVerification.setEnabled(true);
      isCounting = false;
      return;
    }
    // 检查网络是否连接
    if (!NetworkUtils.isConnected()) {
      NetworkUtils.showNoNetworkDialog(PhoneNumberBindActivity.this);
    } else {
      // The countdown starts only when onSmsCodeSent is called back, not at send time.
      verificationPresenter.sendSmsCode(mEtPhoneNum.getText().toString());
    }
  }

  @Override
  public void onSmsCodeSent() {
    startCountDown();
  }

  /** 判断手机号是否合法 */
  private boolean isPhoneValid() {
    return PhoneUtils.isMobileNumber(mEtPhoneNum.getText().toString());
  }

  private void startCountDown() {
    Logger.debug(tag, "startCountDownTimer");
    // 60000 ms in 1000 ms steps: the button counts down the remaining seconds for about one
    // minute.
    countDownTimer = new MyCountDownTimer(60000, 1000);
    countDownTimer.start();

    // Hidden here; onTick shows the tips again unless the number turned out to be bound elsewhere.
    mTvTips.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onSmsCodeChecked(int code) {
    // Only code 0 moves on to binding; any other code leaves the screen as it is.
    if (0 == code) {
      if (!NetworkUtils.isConnected()) {
        NetworkUtils.showNoNetworkDialog(PhoneNumberBindActivity.this);
        return;
      }

      PhoneBindBean bindParameter = new PhoneBindBean();
      bindParameter.setNumber(mEtPhoneNum.getText().toString());
      bindParameter.setVerificationcode(mEtVerificationNum.getText().toString());
      // The openId may be null if the intent lacked the extra.
      bindParameter.setHuaweiId(huaWeiOpenId);

      bindPresenter.bindPhone(bindParameter);
    }
  }

  @Override
  public void onPhoneCheckSuccess(int code) {}

  @Override
  public void onPhoneCheckFail(int code) {}

  @Override
  public void onLoginResult(LoginResponseBean responseBean) {
    handleLoginResponse(responseBean);
  }

  /**
   * A project with a non-empty birth date marks a returning user. That user goes through
   * statusPresenter.refresh toward MainActivity. A null project or an empty birth date sends the
   * user to InputInfoActivity to fill in details.
   */
  private void handleLoginResponse(LoginResponseBean bean) {
    RegisterProjectBean projectBean = bean.getProject();
    // 如果project信息不为null,而且生日不为空，说明是老用户
    if (projectBean != null && !TextUtils.isEmpty(projectBean.getBirthDate())) {
      statusPresenter.refresh();
    } else {
      ActivityNavigator.launch(this, InputInfoActivity.class);
      finish();
    }
  }

  @Override
  public void onLoginError(ApiResponse bindResponse) {
    String msg = bindResponse.getMsg();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.showShort(msg);
    }

    // 检查到手机号已经绑定，拉起UI提示用已绑定手机号登陆
    if (2 == bindResponse.getCode()) {
      boundPhoneNumber = mEtPhoneNum.getText().toString();
      showBoundElsewhere();
      Logger.warn(tag, "手机号" + boundPhoneNumber + "已经被绑定。");
    }
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops pending ticks from touching the views of a destroyed activity.
    if (null != countDownTimer) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void onProjectStatus(ProjectStatusResponseBean responseBean) {
    // The response content is not inspected; any successful status result leads straight to the
    // main screen.
    switchToMainActivity();
  }

  private void switchToMainActivity() {
    Logger.info(tag, "switchToMainActivity");
    ActivityNavigator.launch(this, MainActivity.class);
    finish();
  }

  /**
   * On failure the user stays on this screen and sees the server message.
   */
  @Override
  public void onProjectStatusCode(String msg, int code) {
    // 查询状态失败时提示错误信息
    Logger.info(tag, "onFailGetProjectStatus");
    ToastUtils.showLong(msg);
  }

  /**
   * A non-static inner class, so its callbacks read and write the activity's flags and views
   * directly.
   */
  private class MyCountDownTimer extends CountDownTimer {
    private MyCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long leftTimeInMilliSeconds) {
      Logger.debug(tag, "MyCountDownTimer onTick");
      // Set on every tick rather than once, so the flag stays true until onFinish or a reset.
      isCounting = true;
      mBtnVerification.setEnabled(false);
      String timerText =
          String.format(
              getString(R.string.text_verification_time), leftTimeInMilliSeconds / 1000 + "");
      mBtnVerification.setText(timerText);
      if (!isBoundElsewhere) {
        mTvTips.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onFinish() {
      Logger.debug(tag, "MyCountDownTimer onFinish");

      // Restores the get-code button. This happens only when the timer runs out, never after
      // cancel.
      isCounting = false;
      mBtnVerification.setEnabled(true);
      mBtnVerification.setText(getString(R.string.get_verification_num));

      if (!isBoundElsewhere) {
        mTvTips.setVisibility(View.INVISIBLE);
      }
    }
  }
}
