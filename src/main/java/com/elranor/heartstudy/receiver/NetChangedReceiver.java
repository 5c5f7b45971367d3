/*
 * Enqueues one data sync each time the network comes back after being lost. On a
 * connectivity-change broadcast it starts DataSynchronizationIntentService if a network is present
 * and no sync was started since the last loss.
 */
package com.elranor.heartstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.service.DataSynchronizationIntentService;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

public class NetChangedReceiver extends BroadcastReceiver {


    /**
     * Set when a sync is enqueued and cleared only on NETWORK_NO, so further change broadcasts
     * while still connected, such as one network type switching to another, do not enqueue again.
     */
    private boolean syncStarted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            Logger.info("NetChangedReceiver", "NetBroadcastReceiver changed::" + networkType.name() +
                    "  isForeground::" + MyApplication.getForeground());

            if (!syncStarted
                    && networkType != NetworkUtils.NetworkType.NETWORK_NO) {
                syncStarted = true;
                DataSynchronizationIntentService.enqueue(context);
            } else {
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO)
                    syncStarted = false;
            }
        }
    }
}
