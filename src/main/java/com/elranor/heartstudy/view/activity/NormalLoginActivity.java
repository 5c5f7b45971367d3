/*
 * Runs password login by phone number, and sends the user to SplashActivity instead when a token
 * is already held. Otherwise it creates five presenters and watches both input fields to enable
 * the login button. A login tap first asks phoneCheckPresenter whether the number is registered,
 * and a reply of 0 sends the password login. Both onLoginSuccess and onLoginAttempt park the
 * response in loginResponse and then request the app status. onAppStatus forces a logout when the
 * status is 1; every other outcome, including status errors and failures, passes loginResponse to
 * handleLoginResponse.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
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
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.callback.LoginAttemptView;
import com.elranor.heartstudy.callback.LoginResultView;
import com.elranor.heartstudy.callback.ProgressView;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.callback.ValueViews;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.presenter.AppStatusPresenter;
import com.elranor.heartstudy.presenter.LoginPresenter;
import com.elranor.heartstudy.presenter.AuthCodeLoginPresenter;
import com.elranor.heartstudy.presenter.PhoneCheckPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.LogoutUtil;
import com.elranor.heartstudy.view.manager.ActivityManager2;
import com.study.announce.AnnounceDialog;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;

/**
 * 帐号和手机号登录的界面
 */

public class NormalLoginActivity extends HMSLoginActivity implements LoginResultView, ValueViews.ValueView,
        ProgressView, ProjectStatusView, LoginAttemptView {
    @BindView(R.id.img_icon)
    ImageView mIcon;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.iv_pw_delete)
    ImageView mIvPwDelete;
    private PhoneCheckPresenter phoneCheckPresenter;
    private LoginPresenter loginPresenter;
    private AuthCodeLoginPresenter authCodePresenter;
    private AppStatusPresenter loginResultPresenter;
    /**
     * Flipped on each eye tap; true selects the visible-password input type and the active eye
     * image, false the masked type.
     */
    boolean passwordVisible = false;
    /**
     * Held between a login callback and the app-status reply, because handleLoginResponse receives
     * it then; both login callbacks set it before calling checkAppStatus.
     */
    private LoginResponseBean loginResponse;
    /**
     * Set when login is tapped, but onPhoneCheckSuccess reads the EditTexts again instead of this
     * field.
     */
    private String phoneNumber;

    /**
     * The number is stored under "phone_num", which onCreate reads back to prefill the phone
     * field.
     */
    public static void start(Context context, String phoneNum) {
        Intent intent = new Intent(context, NormalLoginActivity.class);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty token means a session exists, so this screen hands off to SplashActivity and
        // returns before any presenter or watcher exists.
        boolean online = !TextUtils.isEmpty(MyApplication.getToken());
        if (online) {
            ActivityNavigator.launch(this, SplashActivity.class);
            finish();
            return;
        }
        //登录
        loginPresenter = new LoginPresenter();
        //检查手机号
        phoneCheckPresenter = new PhoneCheckPresenter();
        //登录2 , 华为华为登陆的时候使用
        authCodePresenter = new AuthCodeLoginPresenter();
        //检查登录入组
        projectEnrollment = new ProjectCheckPresenter();
        loginResultPresenter = new AppStatusPresenter();

        addPresenter(loginPresenter);
        addPresenter(phoneCheckPresenter);
        addPresenter(authCodePresenter);
        addPresenter(projectEnrollment);
        addPresenter(loginResultPresenter);

        Intent intent = getIntent();
        if (intent != null) {
            // The text watchers are added only afterwards, in addTextWatchers, so this setText
            // fires none of them. That is why the delete icon is shown by hand, and the login
            // button keeps its state until the user types.
            if (!TextUtils.isEmpty(intent.getStringExtra("phone_num"))) {
                String phoneNum = intent.getStringExtra("phone_num");
                mEtPhoneNum.setText(phoneNum);
                mIvDelete.setVisibility(View.VISIBLE);
            }
        }
        addTextWatchers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_login;
    }

    private void addTextWatchers() {
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The phone delete icon uses GONE when the field is empty, while the password
                // icons use INVISIBLE and keep their space.
                if (charSequence.length() > 0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isPhoneNumberValid();
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    mIvEye.setVisibility(View.VISIBLE);
                    mIvPwDelete.setVisibility(View.VISIBLE);
                } else {
                    mIvEye.setVisibility(View.INVISIBLE);
                    mIvPwDelete.setVisibility(View.INVISIBLE);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Tests the current field text with PhoneUtils.isPhoneNumber. onPhoneCheckFail uses the result
     * to pick its message.
     */
    private boolean isPhoneNumberValid() {
        String phoneNumber = mEtPhoneNum.getText().toString();
        return PhoneUtils.isPhoneNumber(phoneNumber);
    }

    /**
     * Only the length is checked here. For example, ten digits keep the button disabled and eleven
     * digits enable it once a password is typed. The format check with PhoneUtils happens later,
     * in onPhoneCheckFail.
     */
    private void updateLoginButtonState() {
        if (mEtPhoneNum.getText().length() == 11 && !TextUtils.isEmpty(mEtPassword.getText())) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    public void onLoginSuccess(LoginResponseBean loginInfoBean) {
        Logger.info(tag, "onSuccessLogin " + "手机号登录成功");
        loginResponse = loginInfoBean;
        loginResultPresenter.checkAppStatus();
    }

    @Override
    public void onProjectStatus(ProjectStatusResponseBean projectStatusBean) {
        Logger.info(tag, "onSuccessGetProjectStatus checkProjects 成功");
        Logger.info(tag, " projectStatusBean.isHeartStudyStatus():" + projectStatusBean.isHeartStudyStatus() + "projectStatusBean.isApneaStudyStatus()：" + projectStatusBean.isApneaStudyStatus());
        switchToMainActivity();
    }

    private void switchToMainActivity() {
        Logger.info(tag, "switchToMainActivity");
        ActivityNavigator.launch(this, MainActivity.class);
        finish();
    }

    @Override
    public void onProjectStatusCode(String msg, int code) {
        Logger.info(tag, "onFailGetProjectStatus");
        ToastUtils.showLong(msg);
    }

    @OnClick({R.id.ll_hw_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.btn_login,
            R.id.iv_delete, R.id.iv_eye, R.id.iv_pw_delete})
    public void onViewClicked(View view) {
        // Repeated taps caught by ClickFilter are dropped before the switch, on top of the
        // debouncing done in the view binding.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_hw_login:
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(this);
                } else {
                    startHuaweiSignIn();
                }
                break;
            case R.id.tv_register:
                ActivityNavigator.launch(NormalLoginActivity.this, SMSVerificationActivity.class);
                break;
            case R.id.tv_forget_pwd:
                // Same target as registration; only the added argument 50002 differs.
                ActivityNavigator.launch(NormalLoginActivity.this, SMSVerificationActivity.class, 50002);
                break;
            case R.id.btn_login:
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(this);
                } else {
                    // The number is captured at click time, but no login is sent here. Only the
                    // registration check runs, and onPhoneCheckSuccess performs the password login once
                    // the check reports 0.
                    phoneNumber = mEtPhoneNum.getText().toString();
                    phoneCheckPresenter.checkPhoneRegistered(phoneNumber);
                }
                break;
            case R.id.iv_delete:
                // Clearing the text fires the phone watcher, which hides the icon and disables the
                // login button.
                mEtPhoneNum.setText("");
                break;
            case R.id.iv_eye:
                // For example, the first tap from false shows the password and the active eye; a
                // second tap masks it again.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    mIvEye.setImageResource(R.drawable.eye_active);
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIvEye.setImageResource(R.drawable.eye);
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.iv_pw_delete:
                // Clearing the password fires its watcher, which hides both password icons and
                // disables the button.
                mEtPassword.setText("");
                break;
        }
    }

    @Override
    public void onLoginAttempt(LoginResponseBean loginInfoBean) {
        this.loginResponse = loginInfoBean;
        loginResultPresenter.checkAppStatus();
    }

    @Override
    public void onLoginAttemptError(ApiResponse errorResponse) {
        dismissLoading();
        int errCode = errorResponse.getCode();
        String msg = errorResponse.getMsg();
        if (errCode == 2) {
            Intent intent = new Intent(this, PhoneNumberBindActivity.class);
            intent.putExtra("huaWei_openId", openId);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onPhoneCheckSuccess(int i) {
        if (i == 0) {
            if (!NetworkUtils.isConnected()) {
                NetworkUtils.showNoNetworkDialog(this);
            } else {
                // Logs true when this callback runs on the main thread.
                Logger.info(tag, "thread:" + (Looper.myLooper() == Looper.getMainLooper()));
                loginPresenter.login(mEtPhoneNum.getText().toString(), mEtPassword.getText().toString());
            }
        } else {
            ToastUtils.showShort(getString(R.string.phone_num_not_registed));
        }
    }

    @Override
    public void onSmsCodeSent() {

    }

    @Override
    public void onPhoneCheckFail(int i) {
        Logger.warn(tag, "NormalLoginActivity->onCheckPhoneFail:::msg" + i);
        if (isPhoneNumberValid() && i == 1) {
            ToastUtils.showShort(getString(R.string.phone_num_not_registed));
        } else {
            ToastUtils.showShort(getString(R.string.phone_num_not_right));
        }
    }

    @Override
    public void onSmsCodeChecked(int i) {

    }

    @Override
    public void loginWithAuthCode(AuthCodeBean authCodeBean) {
        authCodePresenter.login(authCodeBean);
    }

    @Override
    public void onAppStatus(int appStatus) {
        Logger.info(tag, "onGetAppStatusSuccess");
        //1 表示强制下线
        if (appStatus == 1) {
            AnnounceDialog appStatusDialog = new AnnounceDialog(this, view -> {
                ActivityManager2.getInstance().finishAllActivity();
            });
            appStatusDialog.setContent(getString(R.string.dialog_content));
            appStatusDialog.setButtonText(getString(R.string.dialog_goto));
            appStatusDialog.show();
            dismissLoading();

            LogoutUtil.logout(this);
            PreferenceStore.putString("token", "");
        } else {
            handleLoginResponse(loginResponse);
        }
    }

    @Override
    public void onAppStatusError(String text) {
        Logger.error(tag, "onGetAppStatusError");
        handleLoginResponse(loginResponse);
    }
    @Override
    public void onAppStatusFail(String code, String message) {
        Logger.error(tag, "onGetAppStatusFail");
        handleLoginResponse(loginResponse);
    }
}
