package com.study.common.user;

/**
 * Holds the signed-in user for the feature modules: the token (the user's mafa id) and the
 * profile that the app's UserInfoManager hands in. Before that, the token and every field are
 * null (sex 0).
 */
public class UserInfoKeeper {

    private static volatile String token;

    private static volatile UserInfo2 userInfo = new UserInfo2();

    protected UserInfoKeeper() {
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String value) {
        token = value;
    }

    public static void setUserInfo(UserInfo2 info) {
        userInfo = info == null ? new UserInfo2() : info;
    }

    public static String getBirthDate() {
        return userInfo.getBirthDate();
    }

    public static String getEmail() {
        return userInfo.getEmail();
    }

    public static String getImageUrl() {
        return userInfo.getImageUrl();
    }

    public static int getSex() {
        return userInfo.getSex();
    }

    public static String getUserPhoto() {
        return userInfo.getUserPhoto();
    }

    public static String getUsername() {
        return userInfo.getUsername();
    }
}
