/*
 * Only two flags are kept, the id and the server auth code. DEFAULT_SIGN_IN asks for neither of
 * them, and the Builder starts from a given options object.
 */
package com.huawei.hms.support.api.hwid;

/**
 * Stand-in for HMS Account sign-in options (no Maven Central artifact): whether the server auth
 * code and the id are asked for.
 */
public final class HuaweiIdSignInOptions {
    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions(false, false);

    private final boolean serverAuthCode;
    private final boolean id;

    private HuaweiIdSignInOptions(boolean serverAuthCode, boolean id) {
        this.serverAuthCode = serverAuthCode;
        this.id = id;
    }

    public boolean isServerAuthCodeRequested() {
        return serverAuthCode;
    }

    public boolean isIdRequested() {
        return id;
    }

    public static final class Builder {
        private boolean serverAuthCode;
        private boolean id;

        public Builder(HuaweiIdSignInOptions options) {
            serverAuthCode = options.serverAuthCode;
            id = options.id;
        }

        public Builder requestServerAuthCode() {
            serverAuthCode = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public HuaweiIdSignInOptions build() {
            return new HuaweiIdSignInOptions(serverAuthCode, id);
        }
    }
}
