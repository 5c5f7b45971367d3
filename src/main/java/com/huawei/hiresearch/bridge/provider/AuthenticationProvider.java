/*
 * Front end for sign-in and session state that hands every call to an AuthenticationService given
 * at construction. signIn chooses the service method by the concrete credential type. The session
 * accessors pass straight through to the service. isSignedIn and isExpired re-read the SignIn and
 * UserSessionInfo from the service on each call, so they reflect whatever the service currently
 * returns.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;

/**
 * 认证服务接口
 * Methods marked with @SignatureTrace are verified by the signature aspect woven in at build time.
 */
public class AuthenticationProvider extends SignatureVerify {

    private static final String MODULE_TAG = "Authentication";
    private final AuthenticationService authenticationService;

    public AuthenticationProvider(Context context, AuthenticationService authenticationService) {
        super(context);
        this.authenticationService = authenticationService;
    }

    @SignatureTrace
    public Observable<UserSessionResp> signIn(@NonNull SignIn signIn) {
        // Stays null when the argument matches none of the three subtypes, a plain SignIn for
        // example, and null is then returned.
        Observable<UserSessionResp> resp = null;
        // The checks run in this order, so an object that passes an earlier instanceof test takes
        // that branch.
        if (signIn instanceof HWSignIn) {
            HWSignIn hwSignIn = (HWSignIn) signIn;
            Logger.d(MODULE_TAG, "signIn", "huawei account {0} sign in.", new String[] {hwSignIn.getHwOpenId()});
            resp = authenticationService.signInByHWAccountInfo(hwSignIn);
        } else if (signIn instanceof MobileSignIn) {
            Logger.d(MODULE_TAG, "signIn", "mobile account sign in.");
            resp = authenticationService.signInByMobile((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            Logger.d(MODULE_TAG, "signIn", "huawei mobile account sign in.");
            resp = authenticationService.signInByMobileWithHWAccount((HWMobileSignIn) signIn);
        }
        return resp;
    }

    public void signOut() {
        Logger.d(MODULE_TAG, "signOut", "huawei account signOut.");
        authenticationService.signOut();
    }

    public UserSessionInfo getUserSessionInfo() {
        return authenticationService.getUserSessionInfo();
    }

    @SignatureTrace
    public void setUserSessionInfo(UserSessionInfo userSessionInfo) {
        // The service receives a new empty SignIn alongside the session, not any caller
        // credentials.
        authenticationService.setUserSessionInfo(new SignIn(), userSessionInfo);
    }

    @SignatureTrace
    public void onClearSession() {
        // Same call as setUserSessionInfo, but with a null session.
        authenticationService.setUserSessionInfo(new SignIn(), null);
    }

    @SignatureTrace
    public String getHealthCode() {
        return authenticationService.getHealthCode();
    }

    @SignatureTrace
    public SignIn getSign() {
        return authenticationService.getSign();
    }

    /**
     * True only when a SignIn exists and the session is present, authenticated and has a non-empty
     * token. Expiry is not checked here; isExpired does that.
     */
    public boolean isSignedIn() {
        if (this.getSign() == null) {
            return false;
        }
        UserSessionInfo user = this.getUserSessionInfo();
        if (user == null || !user.getAuthenticated() || Strings.isNullOrEmpty(user.getSessionToken())) {
            return false;
        }

        return true;
    }

    /**
     * A missing session counts as expired. The comparison is strict: with expireAt 1000, a clock
     * reading of 1000 is still live and 1001 is expired, so expireAt is taken as epoch
     * milliseconds.
     */
    public boolean isExpired() {
        UserSessionInfo user = this.getUserSessionInfo();
        if ((user == null) || (System.currentTimeMillis() > user.getExpireAt())) {
            return true;
        }

        return false;
    }
}
