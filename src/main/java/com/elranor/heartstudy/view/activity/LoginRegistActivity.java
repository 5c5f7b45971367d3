/*
 * Login screen with two routes: mBtnPhoneLogin opens NormalLoginActivity, while mBtnHmsLogin
 * starts the inherited sign-in flow, and loginWithAuthCode forwards an auth code to
 * AuthCodeLoginPresenter. A successful login only saves its response and asks AppStatusPresenter
 * for the app status. onAppStatus then either blocks the login with an announcement and logout
 * when the count is 1, or passes the saved response to handleLoginResponse. A failed or erroring
 * status check also passes it on. onProjectStatus moves to MainActivity, and the buttons are
 * disabled on click and re-enabled on failures and in onResume.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.LoginAttemptView;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.callback.ValueViews;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.presenter.AppStatusPresenter;
import com.elranor.heartstudy.presenter.AuthCodeLoginPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.LogoutUtil;
import com.study.announce.AnnounceDialog;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;

/**
 * 登录界面
 */
public class LoginRegistActivity extends HMSLoginActivity implements
        ValueViews.ValueView,
        ProjectStatusView,
        LoginAttemptView {

    @BindView(R.id.btn_phone_login)
    Button mBtnPhoneLogin;
    @BindView(R.id.btn_hms_login)
    Button mBtnHmsLogin;

    /**
     * Holds the response from onLoginAttempt until an app-status callback passes it to
     * handleLoginResponse; it is still null if such a callback comes before any successful login.
     */
    private LoginResponseBean loginResponse;
    private AuthCodeLoginPresenter loginPresenter;
    private AppStatusPresenter projectPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_regist;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Moves focus to mBtnHmsLogin, in touch mode too, so it is the focused control when the
        // screen opens.
        mBtnHmsLogin.setFocusable(true);
        mBtnHmsLogin.setFocusableInTouchMode(true);
        mBtnHmsLogin.requestFocus();
        mBtnHmsLogin.requestFocusFromTouch();
        loginPresenter = new AuthCodeLoginPresenter();
        // projectEnrollment is an inherited field; each presenter is handed to addPresenter right
        // after it is created.
        projectEnrollment = new ProjectCheckPresenter();
        projectPresenter = new AppStatusPresenter();
        addPresenter(loginPresenter);
        addPresenter(projectEnrollment);
        addPresenter(projectPresenter);
    }

    @Override
    public void loginWithAuthCode(AuthCodeBean authCode) {
        loginPresenter.login(authCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables both buttons each time the screen comes to the front, undoing what a click
        // disabled, for example after returning from NormalLoginActivity.
        mBtnHmsLogin.setEnabled(true);
        mBtnPhoneLogin.setEnabled(true);
    }

    @OnClick({R.id.btn_phone_login, R.id.btn_hms_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login:
                mBtnHmsLogin.setEnabled(false);
                mBtnPhoneLogin.setEnabled(true);
                // With no network, the dialog is shown and mBtnHmsLogin is enabled again, so no
                // button stays disabled after the aborted attempt.
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(LoginRegistActivity.this);
                    mBtnHmsLogin.setEnabled(true);
                    return;
                }
                ActivityNavigator.start(this, NormalLoginActivity.class);
                break;
            case R.id.btn_hms_login:
                // Mirrors the phone case. mBtnPhoneLogin stays disabled while sign-in runs, and
                // onSignInFailed, onLoginAttemptError, onProjectStatusCode or onResume enables it
                // again.
                mBtnHmsLogin.setEnabled(true);
                mBtnPhoneLogin.setEnabled(false);
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(LoginRegistActivity.this);
                    mBtnPhoneLogin.setEnabled(true);
                    return;
                }
                startHuaweiSignIn();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoginAttempt(LoginResponseBean loginResponseBean) {
        this.loginResponse = loginResponseBean;
        projectPresenter.checkAppStatus();
    }

    @Override
    public void onLoginAttemptError(ApiResponse apiResponse) {
        dismissLoading();
        int code = apiResponse.getCode();
        String msg = apiResponse.getMsg();
        // Error code 2 opens PhoneNumberBindActivity carrying the inherited openId; any other code
        // only shows the message, and an empty message shows nothing.
        if (code == 2) {
            Intent intent = new Intent(this, PhoneNumberBindActivity.class);
            intent.putExtra("huaWei_openId", openId);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
        mBtnPhoneLogin.setEnabled(true);
    }

    @Override
    public void onSignInFailed() {
        mBtnPhoneLogin.setEnabled(true);
    }

    @Override
    public void onProjectStatus(ProjectStatusResponseBean projectStatus) {
        switchToMainActivity();
    }

    private void switchToMainActivity() {
        Logger.info(tag, "switchToMainActivity");
        ActivityNavigator.start(this, MainActivity.class);
        // Finishing removes the login screen, so going back from MainActivity does not return to
        // it.
        finish();
    }

    @Override
    public void onProjectStatusCode(String msg, int code) {
        Logger.info(tag, "onFailGetProjectStatus");
        mBtnPhoneLogin.setEnabled(true);
        ToastUtils.showLong(msg);
    }

    @Override
    public void onAppStatus(int count) {
        Logger.info(tag, "onGetAppStatusSuccess");
        // Only a count of exactly 1 blocks the login: the announcement is shown, the session is
        // logged out and the stored token is set to empty. Any other count, such as 0 or 2, goes
        // on with the saved response.
        if (count == 1) {
            AnnounceDialog announceDialog = new AnnounceDialog(this, null);
            announceDialog.setContent(getString(R.string.dialog_content));
            announceDialog.setGotoText(getString(R.string.dialog_goto));
            announceDialog.show();
            dismissLoading();
            LogoutUtil.logout(this);
            PreferenceStore.putString("token", "");
        } else {
            handleLoginResponse(loginResponse);
        }
    }

    @Override
    public void onAppStatusFail(String code, String msg) {
        Logger.e(tag, "onGetAppStatusFail");
        handleLoginResponse(loginResponse);
    }

    @Override
    public void onAppStatusError(String errorMsg) {
        Logger.e(tag, "onGetAppStatusError");
        handleLoginResponse(loginResponse);
    }
}
