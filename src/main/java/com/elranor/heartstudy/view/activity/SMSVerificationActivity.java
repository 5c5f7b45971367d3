/*
 * Drives the phone-number and SMS-code screen for three flows chosen by the "bean" extra, and also
 * offers an account sign-in button. Text watchers enable the get-code button only for an
 * 11-character number, and the next button only for that plus a 6-character code. Getting a code
 * runs through phoneCheckPresenter: register and forgot-password first check the number, and the
 * result callbacks decide whether sendSmsCode follows. onSmsCodeSent then starts a 60-second
 * countdown that owns isCountingDown. Next asks the server to verify the code, and
 * onSmsCodeChecked forwards number, code and flow to SetPasswordActivity, while sign-in results
 * open the phone-binding screen or MainActivity.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.LoginAttemptView;
import com.elranor.heartstudy.callback.ProgressView;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.presenter.AuthCodeLoginPresenter;
import com.elranor.heartstudy.presenter.PhoneCheckPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;

/**
 * 获取验证码页面
 */
public class SMSVerificationActivity extends HMSLoginActivity
        implements ProgressView, ProjectStatusView, LoginAttemptView {
    @BindView(R.id.img_icon)
    ImageView mIcon;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verfication_num)
    EditText mEtVerficationNum;
    @BindView(R.id.btn_verfication_num)
    Button mBtnVerficationNum;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_title_2)// 标题
    TextView mTvTitle;
    @BindView(R.id.tv_tips)// 提示
    TextView mTvTips;
    /**
     * Replaced on each startCountdown and kept so onDestroy can cancel the one still running.
     */
    private VerificationCountDownTimer countDownTimer;
    private PhoneCheckPresenter phoneCheckPresenter;
    private AuthCodeLoginPresenter authCodePresenter;
    /**
     * Read once in initView and defaults to 50003 when the extra is missing; it picks the title,
     * the get-code path and whether a verified code opens SetPasswordActivity.
     */
    int flowType;
    /**
     * True from the first tick until onFinish; the phone watcher reads it so typing cannot
     * re-enable the get-code button during a countdown.
     */
    private boolean isCountingDown = false;
    private boolean isHuaweiLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneCheckPresenter = new PhoneCheckPresenter();
        addPresenter(phoneCheckPresenter);
        authCodePresenter = new AuthCodeLoginPresenter();
        projectEnrollment = new ProjectCheckPresenter();
        addPresenter(authCodePresenter);
        addPresenter(projectEnrollment);
        initView();
    }

    private void initView() {
        // 50003: 手机注册，50002: 忘记密码，50001: 设置手机号
        flowType = getIntent().getIntExtra("bean", 50003);
        // A flow value outside the three codes leaves the title as the layout sets it.
        if (flowType == 50003) {
            mTvTitle.setText(getString(R.string.phone_register));
        } else if (flowType == 50002) {
            mTvTitle.setText(getString(R.string.forgive_pwd));
        } else if (flowType == 50001) {
            mTvTitle.setText(getString(R.string.set_phone_num));
        }
        mEtPhoneNum.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // The clear icon shows whenever the field holds any text.
                        if (s.length() > 0) {
                            mIvDelete.setVisibility(View.VISIBLE);
                        } else {
                            mIvDelete.setVisibility(View.GONE);
                        }
                        // Example: typing the 11th digit enables get-code unless a countdown runs,
                        // and a 10th or 12th character disables it. Only length is checked here;
                        // the number format is checked in requestVerificationCode.
                        if ((s.length() == 11) && !isCountingDown) {
                            mBtnVerficationNum.setEnabled(true);
                        } else {
                            mBtnVerficationNum.setEnabled(false);
                        }
                        // Next depends on both fields, so each watcher re-evaluates it.
                        updateNextButtonState();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        mEtVerficationNum.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        updateNextButtonState();
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    private void updateNextButtonState() {
        // Example: an 11-character number with a 6-character code enables next; any other length
        // of either field disables it. Content is not validated here.
        if ((mEtVerficationNum.getText().length() == 6)
                && (mEtPhoneNum.getText().length() == 11)) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_verfication_num, R.id.iv_delete, R.id.btn_next, R.id.ll_hw_login})
    public void onViewClicked(View view) {
        // A true result from isRepeatedClick drops the click; only false goes on to handling.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_verfication_num:
                requestVerificationCode();
                break;
            case R.id.iv_delete:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // both buttons.
                mEtPhoneNum.setText("");
                break;
            case R.id.btn_next:
                // The server check result arrives in onSmsCodeChecked.
                if (isPhoneNumberValid()) {
                    if (!NetworkUtils.isConnected()) {
                        NetworkUtils.showNoNetworkDialog(this);
                    } else {
                        // 请求服务端验证验证码
                        phoneCheckPresenter.verifySmsCode(
                                mEtPhoneNum.getText().toString(),
                                mEtVerficationNum.getText().toString());
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.phone_num_not_right));
                }
                break;
            case R.id.ll_hw_login:
                // While isHuaweiLogin is false the click starts sign-in through startHuaweiSignIn;
                // otherwise it only refreshes the project check, whose callbacks open
                // MainActivity.
                if (!isHuaweiLogin) {
                    // 华为账号登录
                    startHuaweiSignIn();
                } else {
                    // 检查报名项目
                    projectEnrollment.refresh();
                }
                break;
            default:
        }
    }

    /**
     * For flows 50003 and 50002 the SMS is not sent here. onPhoneCheckSuccess or onPhoneCheckFail decides from
     * the registration check. Flow 50001 sends at once. The countdown starts only from onSmsCodeSent.
     */
    private void requestVerificationCode() {
        // On a badly formed number the button is left enabled and isCountingDown cleared, so the
        // user can correct the number and try again.
        if (!isPhoneNumberValid()) {
            ToastUtils.showShort(getString(R.string.phone_num_not_right));
            mBtnVerficationNum.setEnabled(true);
            isCountingDown = false;
        } else {
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                if (flowType == 50003) {
                    // 注册时获取验证码，先检测手机号是否已经注册，未注册再去请求验证码
                    phoneCheckPresenter.checkPhoneRegistered(mEtPhoneNum.getText().toString());
                } else if (flowType == 50002) {
                    // 忘记密码获取验证码，先检测手机号是否存在，存在才去请求验证码
                    phoneCheckPresenter.checkPhoneRegistered(mEtPhoneNum.getText().toString());
                } else if (flowType == 50001) {
                    // Setting a phone number needs no registration check, so the SMS is requested
                    // directly.
                    phoneCheckPresenter.sendSmsCode(mEtPhoneNum.getText().toString());
                }
            }
        }
    }

    /** 手机号检验 */
    private boolean isPhoneNumberValid() {
        // PhoneUtils checks the format; the watchers only check length.
        return PhoneUtils.isPhoneNumber(mEtPhoneNum.getText().toString());
    }

    /**
     * The same num 0 leads to opposite steps: register stops with an already-registered toast,
     * while forgot-password moves focus to the code field and requests the SMS. Other num values,
     * and flow 50001, do nothing.
     */
    @Override
    public void onPhoneCheckSuccess(int num) {
        Logger.info(tag, "onCheckPhoneSuccess:::" + num);
        if (flowType == 50003) {
            if (num == 0) {
                ToastUtils.showShort(getString(R.string.phone_num_registed));
            }
        } else if (flowType == 50002) {
            if (num == 0) {
                mEtVerficationNum.requestFocus();
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(this);
                } else {
                    phoneCheckPresenter.sendSmsCode(mEtPhoneNum.getText().toString());
                }
            }
        }
    }

    /**
     * This is the reverse of onPhoneCheckSuccess. Register goes on to send the SMS, and forgot-password
     * stops with a toast.
     */
    @Override
    public void onPhoneCheckFail(int num) {
        // Register continues to sendSmsCode after the same network check used elsewhere; flow
        // 50001 does nothing.
        Logger.warn(tag, "onCheckPhoneFail:" + num);
        if (flowType == 50003) {
            mEtVerficationNum.requestFocus();
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                phoneCheckPresenter.sendSmsCode(mEtPhoneNum.getText().toString());
            }
        } else if (flowType == 50002) {
            ToastUtils.showShort(getString(R.string.phone_num_not_registed));
        }
    }

    @Override
    public void onSmsCodeSent() {
        // The countdown starts only after this callback, so without it the get-code button stays
        // as it was.
        startCountdown();
    }

    /**
     * 点击获取验证码，开始进行倒计时
     */
    private void startCountdown() {
        // 60 000 ms in total, ticking every 1 000 ms. The tips text is hidden here and shown again
        // by each tick.
        countDownTimer = new VerificationCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
        mTvTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSmsCodeChecked(int num) {
        // Only 0 continues; any other result leaves the user on this screen. Flow 50001 has no
        // next screen here.
        if (num == 0) {
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                if (flowType == 50003
                        || flowType == 50002) {
                    // SetPasswordActivity reads these three keys: phone_num, verification_code and
                    // flag.
                    Bundle b = new Bundle();
                    b.putString("phone_num", mEtPhoneNum.getText().toString());
                    b.putString("verification_code", mEtVerficationNum.getText().toString());
                    b.putInt("flag", flowType);
                    ActivityNavigator.startActivityWithBundle(this, SetPasswordActivity.class, b);
                }
            }
        }
    }

    /** 自定义计时器类 */
    private class VerificationCountDownTimer extends CountDownTimer {
        private VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reasserts the disabled state, the visible tips and the label.
            isCountingDown = true;
            mBtnVerficationNum.setEnabled(false);
            mTvTips.setVisibility(View.VISIBLE);
            // Integer division shows whole seconds left: 42 750 ms remaining displays 42 in the
            // label.
            mBtnVerficationNum.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // The button is re-enabled without checking the number length; the watcher applies its
            // length rule again on the next edit.
            isCountingDown = false;
            mBtnVerficationNum.setEnabled(true);
            mBtnVerficationNum.setText(getString(R.string.get_verification_num));
            mTvTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 页面销毁时停止计时器
     */
    @Override
    protected void onDestroy() {
        // Null when no code was ever sent. Cancelling stops ticks from updating views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 华为账号登录，返回授权code进行业务登录
     */
    @Override
    public void loginWithAuthCode(AuthCodeBean accountBean) {
        // Forwards the authorization code from sign-in to the presenter; the answer comes back
        // through the LoginAttemptView callbacks below.
        authCodePresenter.login(accountBean);
    }

    /**
     * 授权码登录业务返回
     */
    @Override
    public void onLoginAttempt(LoginResponseBean loginResponseBean) {
        // handleLoginResponse is not declared in this class; here the response is only relayed.
        handleLoginResponse(loginResponseBean);
    }

    @Override
    public void onLoginAttemptError(ApiResponse loginResponseBean) {
        // Loading is dismissed on every error path before the code is inspected.
        dismissLoading();
        int code = loginResponseBean.getCode();
        String data = loginResponseBean.getMsg();
        // 2: 华为账号未绑定手机号
        if (code == 2) {
            Intent intent = new Intent(SMSVerificationActivity.this, PhoneNumberBindActivity.class);
            // 传入用户的华为账号id
            intent.putExtra("huaWei_openId", openId);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(data)) {
            ToastUtils.showShort(data);
        }
    }

    /**
     * 检查项目报名启动状态回调
     */
    @Override
    public void onProjectStatus(ProjectStatusResponseBean projectStatusBean) {
        // Any status result goes to the main screen, whatever its flags hold.
        dismissLoading();
        switchToMainActivity();
    }

    /**
     * 跳转到主页面
     */
    private void switchToMainActivity() {
        Logger.info(tag, "switchToMainActivity");
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onProjectStatusCode(String msg, int code) {
        // An error code also goes to MainActivity, the same as a status result, and msg is not
        // shown.
        dismissLoading();
        Logger.info(tag, "switchToMainActivity");
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smsverification;
    }
}
