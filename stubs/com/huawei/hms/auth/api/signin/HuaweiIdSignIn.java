package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.huawei.a.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Stand-in for HMS Account sign-in (no Maven Central artifact). There is no account service: the
 * only account that can sign in is one that a test's own call to setAccountForTest put here.
 * Without one, every sign-in result fails with SIGN_IN_REQUIRED.
 */
public final class HuaweiIdSignIn {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final int SIGN_IN_REQUIRED = 2002;
    public static final int NOT_A_SIGN_IN_RESULT = 2003;

    private static SignInHuaweiId testAccount;

    private HuaweiIdSignIn() {
    }

    /**
     * For tests only: the account the next sign-in hands out (null: none).
     */
    public static synchronized void setAccountForTest(SignInHuaweiId account) {
        testAccount = account;
    }

    public static HuaweiIdSignInClient getClient(Activity activity, HuaweiIdSignInOptions options) {
        return new HuaweiIdSignInClient(options);
    }

    /**
     * The account for a sign-in result; the id and the server auth code only where the sign-in
     * intent asked for them.
     */
    public static synchronized f<SignInHuaweiId> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction())) {
            return f.forException(new ApiException(NOT_A_SIGN_IN_RESULT, "not a sign-in result"));
        }
        if (testAccount == null) {
            return f.forException(new ApiException(SIGN_IN_REQUIRED, "no account signed in"));
        }
        boolean withId = data.getBooleanExtra(HuaweiIdSignInClient.EXTRA_ID, false);
        boolean withCode = data.getBooleanExtra(HuaweiIdSignInClient.EXTRA_SERVER_AUTH_CODE, false);
        return f.forResult(new SignInHuaweiId(withId ? testAccount.getOpenId() : null, withId ? testAccount.getUid() : null,
                testAccount.getDisplayName(), testAccount.getAccessToken(), withCode ? testAccount.getServerAuthCode() : null));
    }
}
