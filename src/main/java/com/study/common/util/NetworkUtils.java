/*
 * Answers connectivity questions from the active network reported by the system
 * ConnectivityManager, and shows the no-network dialog. isConnected, isAvailable and
 * isNetworkAvailable give the same answer. getNetworkType maps the active network to the enum.
 */
package com.study.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.obrora.extra.dialog.DialogHelper;
import com.study.common.R;

public final class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that is still connecting counts as NETWORK_NO, the same as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            // Any type other than Wi-Fi and mobile ends up here.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Tells the user there is no network; confirming opens the phone's network settings.
     */
    public static void showNoNetworkDialog(Activity activity) {
        // Skips an activity that is null or finishing, so no dialog is added to a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showMessageResWithCancel(activity, R.string.note, R.string.network_unavailable, true,
                v -> {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // startActivity would throw ActivityNotFoundException if no app handled the
                    // settings action, so the tap does nothing in that case.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }).show(activity.getFragmentManager(), "NoNetworkDialog");
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
