/*
 * Base for screens that sign in with a Huawei ID and then log in to the app's backend using the
 * server auth code that comes back. onCreate builds the sign-in client, startHuaweiSignIn launches
 * its intent under request code 8888, and onActivityResult routes that result either to account
 * handling or to failure handling. A signed-in account that carries an auth code is handed to the
 * subclass's loginWithAuthCode. Each failure of a sign-in request ends in the overridable
 * onSignInFailed hook. handleLoginResponse then takes the backend's login data and either
 * refreshes project enrollment or sends the user to enter missing details.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.a.a.f;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.auth.api.signin.HuaweiIdSignInClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.model.bean.AuthCodeBean;
import com.elranor.heartstudy.model.bean.RegisterProjectBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;

/**
 * 用于hms sdk 3.0 使用的Activity
 */
public abstract class HMSLoginActivity extends BaseActivity {
    /**
     * Created in onCreate. startHuaweiSignIn depends on it, so it can only be called after
     * onCreate has run.
     */
    private HuaweiIdSignInClient signInClient;
    /**
     * Set from the signed-in account before loginWithAuthCode is invoked, so subclasses can read
     * it there.
     */
    protected String openId;
    /**
     * Never assigned in this class. A subclass must set it before handleLoginResponse receives a
     * project with a birth date, because refresh() is called on it there.
     */
    protected ProjectCheckPresenter projectEnrollment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSignInClient();
    }

    protected void initSignInClient(){
        // The server auth code requested here is what handleSignInAccount requires; without it,
        // the sign-in is treated as failed.
        HuaweiIdSignInOptions authParams = new HuaweiIdSignInOptions
                .Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode()  //补齐code参数
                .requestId()
                .build();
        signInClient = HuaweiIdSignIn.getClient(this, authParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(tag, "onActivityResult " + requestCode + ", " + resultCode);
        // A non-OK result never reaches the task handling. It is logged, and onSignInFailed()
        // is called for the sign-in request on that path.
        if (resultCode == Activity.RESULT_OK) {
            handleSignInResult(requestCode, data);
        } else {
            handleSignInCancelled(requestCode);
        }
    }

    /**
     * 处理登录结果
     */
    private void handleSignInResult(int requestCode, Intent data) {
        // OK results under any other request code are ignored here.
        if (requestCode == 8888) {
            handleSignInIntent(data);
        }
    }

    /**
     * 处理对应的登录结果
     */
    private void handleSignInIntent(Intent data) {
        //get result
        f authHuaweiIdTask = HuaweiIdSignIn.getSignedInAccountFromIntent(data);
        // When b() returns true, the value of d() is cast to the signed-in account. Otherwise the
        // value of e() is cast to ApiException, and its status code picks the error message.
        if (authHuaweiIdTask.b()) {
            SignInHuaweiId signInHuaweiId = (SignInHuaweiId) authHuaweiIdTask.d();
            handleSignInAccount(signInHuaweiId);
        } else {
            ApiException ep = (ApiException) authHuaweiIdTask.e();
            Logger.warn(tag, "hms登录，授权失败 失败原因:" + ep.getStatusCode());
            ToastUtils.showShort(getString(R.string.HMS_connect_failed));
            handleSignInError(ep.getStatusCode());
        }
    }

    /**
     * 处理返回的account信息
     *
     * @param signInHuaweiId account
     */
    private void handleSignInAccount(SignInHuaweiId signInHuaweiId) {
        openId = signInHuaweiId.getOpenId();
        Logger.info(tag, "result");
        Logger.info(tag, "昵称:" + signInHuaweiId.getDisplayName());
        Logger.debug(tag, "Uid:" + signInHuaweiId.getUid());
        Logger.debug(tag, "openid:" + openId);
        // Only whether the token is present is logged, not its value. The auth code below is
        // logged the same way.
        Logger.debug(tag, "accessToken received:" + (signInHuaweiId.getAccessToken() != null));
        Logger.debug(tag, "头像url:" + signInHuaweiId.getPhotoUrl());
        String autoCode;
        autoCode = signInHuaweiId.getServerAuthCode();
        Logger.debug(tag, "auth code received:" + (autoCode != null));
        Logger.debug(tag, "status:" + signInHuaweiId.getStatus());
        Logger.info(tag, "gender:" + signInHuaweiId.getGender());
        Logger.debug(tag, "ServiceCountryCode:" + signInHuaweiId.getServiceCountryCode());
        // A non-null code is wrapped in an AuthCodeBean, the loading indicator is shown and the
        // subclass performs the backend login. A null code shows the connect-failed toast and
        // calls onSignInFailed.
        if (autoCode != null) {
            AuthCodeBean authCode = new AuthCodeBean();
            authCode.setAuthCode(autoCode);
            showLoading();
            loginWithAuthCode(authCode);
        } else {
            Logger.warn(tag, "hms登录，返回的authCode为空");
            ToastUtils.showShort(getString(R.string.HMS_connect_failed));
            onSignInFailed();
        }
    }

    /**
     * 显示不同描述
     *
     * @param statusCode
     */
    private void handleSignInError(int statusCode) {
        // 2005 gets the network-error message. Every status, this one included, ends in
        // onSignInFailed().
        if (statusCode == 2005) {
            Logger.error(tag, "hms登录，网络异常");
            ToastUtils.showShort(getString(R.string.net_exception_try_again));
            onSignInFailed();
        } else {
            Logger.error(tag, "hms登录，其他异常,status code:" + statusCode);
            ToastUtils.showShort(getString(R.string.HMS_connect_failed));
            onSignInFailed();
        }
    }

    /**
     * Hook with an empty default. Subclasses override it to react to cancelled sign-ins, failed
     * sign-ins and sign-ins that return no auth code.
     */
    protected void onSignInFailed(){

    }

    private void handleSignInCancelled(int requestCode) {
        // Non-OK results under other request codes are ignored and do not call onSignInFailed.
        if (requestCode == 8888) {
            Logger.warn(tag, "hms3.0登录，用户未授权");
            onSignInFailed();
        }
    }

    public void startHuaweiSignIn() {
        Logger.info(tag, "hms 3.0登录，开始进行华为帐号登录");
        // This request code must match the one checked in handleSignInResult and
        // handleSignInCancelled.
        startActivityForResult(signInClient.getSignInIntent(), 8888);
    }

    /**
     * Called only after a non-null server auth code has been received, with the loading indicator
     * already shown.
     */
    protected abstract void loginWithAuthCode(AuthCodeBean authCode);

    protected void handleLoginResponse(LoginResponseBean loginData) {
        RegisterProjectBean project = loginData.getProject();
        // A project with a non-empty birth date counts as complete, and enrollment is refreshed. A
        // missing project or an empty birth date opens InputInfoActivity and closes this screen
        // instead.
        if (project != null && !TextUtils.isEmpty(project.getBirthDate())) {
            projectEnrollment.refresh();
        } else {
            Logger.info(tag, "兼容老版本注册app帐号（未加入研究项目），融合版本登录没有输入性别和年龄的页面，导致加入研究项目失败提示用户不存在");
            ActivityNavigator.start(this, InputInfoActivity.class);
            finish();
        }
        // Runs on both branches. In the second branch it comes after finish(), which only
        // schedules the close.
        UserVisitManager.getInstance().setVisitState(3);
    }
}
