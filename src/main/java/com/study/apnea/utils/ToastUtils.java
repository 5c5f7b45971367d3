/*
 * Shows short or long toasts through the application context, from a plain string or a string
 * resource id. The last helper instead resolves the text through the caller's context before
 * showing it.
 */
package com.study.apnea.utils;

import android.content.Context;
import android.widget.Toast;

import com.study.apnea.ApneaApplication;

public class ToastUtils {
    public static void showShortToast(String message) {
        Toast.makeText(ApneaApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastRes(int resId) {
        Toast.makeText(ApneaApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(ApneaApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastRes(int resId) {
        Toast.makeText(ApneaApplication.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showToastWithContext(Context context,int resId) {
        Toast.makeText(context,context.getString(resId),Toast.LENGTH_SHORT).show();
    }
}
