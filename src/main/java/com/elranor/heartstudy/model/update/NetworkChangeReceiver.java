/*
 * One-shot retry trigger for the version check. UpdateManager registers it while the network is
 * down. On the first connectivity broadcast with an available active network, it unregisters
 * itself and reruns the check.
 */
package com.elranor.heartstudy.model.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.study.common.log.Logger;

import java.lang.ref.WeakReference;

/**
 * Desc:网络监听接受者
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    /**
     * Weak, so the registration does not keep the manager alive; if the manager has been
     * collected, the check is skipped.
     */
    private WeakReference<UpdateManager> managerRef;

    NetworkChangeReceiver(UpdateManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "网络有切换");
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        //网络可用
        if (netInfo != null && netInfo.isAvailable()) {
            Logger.info(TAG, "网络重新可用");
            context.unregisterReceiver(this);
            if (managerRef.get() != null) managerRef.get().checkVersion(null);
        }
    }
}
