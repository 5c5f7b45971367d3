/*
 * Listens for connectivity broadcasts and clears the data center's local data each time the
 * network returns after being unavailable.
 */
package com.study.apnea.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.study.apnea.manager.DataCenterManager;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;

public class NetChangedReceiver extends BroadcastReceiver {

    /**
     * This state belongs to each receiver instance and starts false, so the first broadcast with
     * any network also triggers a clear. Repeated connected broadcasts then do nothing until a
     * NETWORK_NO broadcast resets the flag.
     */
    boolean networkAvailable = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //获取网络状态
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            Logger.i("NetChangedReceiver", "NetBroadcastReceiver changed::" + type.name());
            if (!networkAvailable && type != NetworkUtils.NetworkType.NETWORK_NO) {
                // 将标志符设置为true
                networkAvailable = true;
                DataCenterManager.getInstance().clearLocalData();
            } else if (type == NetworkUtils.NetworkType.NETWORK_NO) {
                // 将标志符设置为false
                networkAvailable = false;
            }
        }
    }
}
