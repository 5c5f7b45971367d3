package com.study.common.account;

/**
 * Another name of {@link com.study.common.user.UserInfoKeeper}.
 */
public final class UserInfoKeeper extends com.study.common.user.UserInfoKeeper {

    private UserInfoKeeper() {
    }
}
