/*
 * Holds the current user session and the credentials used to get it, and signs in or refreshes
 * through AuthApi on demand. retrieveSession is the entry point. With no session it signs in using
 * whichever SignIn subtype is set. With an expired session that still has a reauth token and
 * health code, it refreshes instead. Every stored expiry is moved 30 minutes earlier. Each session
 * change is mirrored into an optional AccountStore, and refresh results go to an optional
 * OnRefreshToken listener. The session accessors synchronize on the instance; refresh and the
 * setters for the API, store and listener do not.
 */
package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.api.AuthApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;

import java.io.IOException;

public class UserSessionInfoManager {

    private static final String TAG = ErrorResponseInterceptor.class.getSimpleName();

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, subtracted from every expireAt stored by setSession and
     * refresh. Example: a server expiry of 10,000,000 is stored as 8,200,000, and retrieveSession
     * treats the session as expired once the clock reaches 8,200,000.
     */
    private final long aheadForExpire = 1000 * 60 * 30;

    private AuthApi authenticationApi;

    /**
     * Null until a sign-in succeeds or setSession is called, and null again after a sign-in that
     * yields no session.
     */
    private UserSessionInfo session;

    private SignIn signIn;

    private AccountStore userAccountDao;

    private OnRefreshToken onRefreshToken;

    public UserSessionInfoManager() {
    }

    public UserSessionInfoManager(SignIn signIn) {
        this.signIn = signIn;
    }

    public UserSessionInfoManager(AuthApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    /**
     * Only this constructor rejects a null AuthApi. With a null API, signIn does nothing, so
     * retrieveSession keeps returning null.
     */
    public UserSessionInfoManager(AuthApi authenticationApi, SignIn signIn) {
        Preconditions.checkNotNull(authenticationApi);
        this.authenticationApi = authenticationApi;
        this.signIn = signIn;
    }

    public synchronized SignIn getSignIn() {
        return signIn;
    }

    public synchronized void setSignIn(SignIn signIn) {
        this.signIn = signIn;
    }

    /**
     * The instance lock means concurrent callers wait while the first one signs in or refreshes,
     * and the later ones see its result. An expired session missing its reauth token or health
     * code is returned unchanged. After a sign-in with no usable SignIn, null is returned.
     */
    public synchronized UserSessionInfo retrieveSession() throws IOException {
        if (null == session) {
            // SessionToken过期刷新的情况1： 再次分配session再次刷新token
            Logger.i(TAG, "retrieveSession", this.debugString() + " signing in");
            // An IOException from the sign-in call propagates to the caller.
            signIn();
        } else if (session.getExpireAt() <= System.currentTimeMillis() && !TextUtils.isEmpty(session.getReauthToken())
                && !TextUtils.isEmpty(session.getHealthCode())) {
            // SessionToken过期刷新的情况2： 刷新token
            refresh(session.getReauthToken(), session.getHealthCode());
        }
        return session;
    }

    public synchronized UserSessionInfo getSession() {
        return session;
    }

    /**
     * The expiry is shifted on the passed object itself, so storing the same object twice
     * subtracts twice. Example: 5,000,000 becomes 3,200,000, then 1,400,000.
     */
    public synchronized void setSession(UserSessionInfo session) {
        if (session != null) {
            session.getSessionToken();
        }
        Logger.d(TAG, "setSession", debugString());
        // A null expireAt is left as is. A null session skips the shift and is stored as null.
        if (session != null && session.getExpireAt() != null ) {
            session.setExpireAt(session.getExpireAt() - aheadForExpire);
        }
        this.session = session;
        // Persists the new session, or clears the store when the session is null.
        holdUserSession();
    }

    /**
     * Does nothing when there is no session; otherwise it updates the field and persists the
     * session.
     */
    public synchronized void setSessionHealthCode(String healthCode) {
        if (null != session) {
            session.setHealthCode(healthCode);
            holdUserSession();
        }
    }

    public synchronized void setConsented(Boolean consented) {
        if (null != session) {
            session.setConsented(consented);
            holdUserSession();
        }
    }

    /**
     * Not synchronized itself. retrieveSession calls it while holding the lock. execute() blocks
     * the calling thread until the refresh response arrives.
     */
    public void refresh(String reauthToken, String healthCode) {
        try {
            Logger.i(TAG, "refresh" , "begin to refresh session.");
            RefreshAppUserAuthReq refreshToken = new RefreshAppUserAuthReq();
            refreshToken.setRefreshToken(reauthToken);
            UserSessionInfo tempSession = authenticationApi.refreshAuthSession(refreshToken, healthCode).execute().body();
            // Only the token, expiry and reauth token of the existing session object are replaced;
            // health code and consent stay as they were. If the response body or the current
            // session is null, nothing changes and the listener is not told.
            if (null != tempSession && null != session) {
                session.setSessionToken(tempSession.getSessionToken());
                // Uses the same 30 minute shift as setSession, so refreshed and freshly signed-in
                // sessions expire early by the same amount.
                session.setExpireAt(tempSession.getExpireAt() - aheadForExpire);
                session.setReauthToken(tempSession.getReauthToken());
                holdUserSession();
                if (null != onRefreshToken) {
                    onRefreshToken.onSuccess();
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "refresh", "refreshToken error", e);
            // The IOException is turned into an unchecked BridgeServiceException with the original
            // as cause. Its status code is 4401, with the message ResManager gives for 4401. The
            // session is left untouched.
            BridgeServiceException exception = new BridgeServiceException(
                    "4401",
                    ResManager.getString(4401), e, null);
            exception.setStatusCode(4401);
            throw exception;
        } catch (ConsentRequiredException e) {
            // Nothing is thrown here: the listener's onFailure is called and the session keeps its
            // old token. retrieveSession then returns the still-expired session.
            Logger.e(TAG, "refresh", "refreshToken consentRequiredException error", e);
            if (null != onRefreshToken) {
                onRefreshToken.onFailure();
            }
        }
    }

    /**
     * Dispatch goes by the runtime type of signIn, but only when an AuthApi is set. A null or
     * unmatched SignIn gives a null newSession, and setSession(null) then clears both the field
     * and the store.
     */
    private void signIn() throws IOException {
        UserSessionInfo newSession;

        try {
            newSession = null;
            if (authenticationApi != null) {
                if (signIn instanceof HWSignIn) {
                    newSession = authenticationApi.callSignInByHwAccount((HWSignIn)signIn).execute().body();
                } else if (signIn instanceof MobileSignIn) {
                    newSession = authenticationApi.callSignInByMobile((MobileSignIn) signIn).execute().body();
                } else if (signIn instanceof HWMobileSignIn) {
                    newSession = authenticationApi.callSignInByMobileWithHwAccount((HWMobileSignIn) signIn).execute().body();
                }
                setSession(newSession);
            }
        } catch (ConsentRequiredException e) {
            Logger.e(TAG, "signIn", "signIn error.", e);
            // The session carried by the exception is still stored, shifted and persisted, so a
            // sign-in that needs consent still leaves a session in place.
            setSession(e.getSession());
        }
    }

    public AuthApi getAuthenticationApi() {
        return authenticationApi;
    }

    public void setAuthenticationApi(AuthApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    /**
     * The identity hash code tells instances apart in log lines.
     */
    private String debugString() {
        return "userSessionInfoProvider[" + hashCode() + "]";
    }

    public void setUserAccountDao(AccountStore userAccountDao) {
        this.userAccountDao = userAccountDao;
    }

    /**
     * Called after every session change in this class. Without a store it does nothing.
     */
    private void holdUserSession() {
        if (null != this.userAccountDao) {
            Logger.i(TAG, "holdUserSession" , "hold user session.");
            if (null != this.session) {
                this.userAccountDao.setSession(this.session);
            } else {
                this.userAccountDao.clearSession();
            }
        }
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken) {
        this.onRefreshToken = onRefreshToken;
    }
}
