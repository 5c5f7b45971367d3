package com.huawei.hwopensdk;

import android.content.Context;

import com.huawei.hihealthkit.auth.HealthAppChecker;
import com.huawei.hwcommonmodel.application.BaseApplication;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;
import com.huawei.hwopensdk.ui.AuthDialogActivity;

/**
 * The open SDK's two gates: the app is verified when the Health app, through which the SDK
 * reaches the device, is installed; it is ready once the user agreed in AuthDialogActivity. The
 * agreement is kept in the app's preferences.
 */
final class AppAuthHelper {
    private static final String PREFS = "hw_open_sdk";
    private static final String KEY_AGREED = "user_agreed";

    private AppAuthHelper() {
    }

    static boolean isAuthorized() {
        Context context = BaseApplication.getContext();
        return context != null && HealthAppChecker.isAppInstalled(context, HealthAppChecker.getHealthAppPackage());
    }

    static boolean isReady() {
        Context context = BaseApplication.getContext();
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    /**
     * Asks the user; agreeing answers 0 and makes the SDK ready, disagreeing answers 10003.
     */
    static void authorize(final IOpenSDKBaseResponseCallback callback) {
        final Context context = BaseApplication.getContext();
        AuthDialogActivity.launch(context, context.getString(R.string.IDS_plugin_Open_SDK_auth_msg), isSelect -> {
            boolean agreed = isSelect == 0;
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
            callback.onResponse(agreed ? 0 : 10003, new Object());
        });
    }
}
