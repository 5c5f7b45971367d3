package com.huawei.hms.auth.api.signin;

import android.content.Intent;

import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;

/**
 * Stand-in for the HMS Account sign-in client (no Maven Central artifact): the sign-in intent
 * carries what the options ask for.
 */
public class HuaweiIdSignInClient {
    static final String EXTRA_ID = "request_id";
    static final String EXTRA_SERVER_AUTH_CODE = "request_server_auth_code";

    private final HuaweiIdSignInOptions options;

    HuaweiIdSignInClient(HuaweiIdSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(HuaweiIdSignIn.ACTION_SIGN_IN)
                .putExtra(EXTRA_ID, options.isIdRequested())
                .putExtra(EXTRA_SERVER_AUTH_CODE, options.isServerAuthCodeRequested());
    }
}
