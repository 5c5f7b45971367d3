/*
 * Keeps the application context in a static field and sets up the app's shared helpers in a fixed
 * order: the preferences file, the data holder, the OSA switch manager, the database opened with a
 * password read from a string resource, and then a connectivity receiver. init must run before
 * getContext or any code that depends on these helpers. The context field is assigned first
 * because the broadcast registration reads it.
 */
package com.study.apnea;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.study.apnea.manager.ApneaDataHolder;
import com.study.apnea.manager.GreenDaoManager;
import com.study.apnea.manager.OsaSwitchManager;
import com.study.apnea.recevier.NetChangedReceiver;
import com.study.apnea.utils.PreferenceHelper;

/**
 * application
 */
public class ApneaApplication extends Application {

    private static Context context;

    /**
     * 初始化工具类
     *
     * @param context context
     */
    public static void init(Context context) {
        ApneaApplication.context = context;
        PreferenceHelper.init(context, "apneafile");
        ApneaDataHolder.init(context);
        OsaSwitchManager.start();
        String dbPwd = context.getString(R.string.apnea_db_pwd);
        GreenDaoManager.getInstance().initDatabase(dbPwd);
        // 注册网络广播
        registNetStateBroadcast();
    }
    
    private static void registNetStateBroadcast() {
        NetChangedReceiver netChangedReceiver = new NetChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Passing ACCESS_NETWORK_STATE as the broadcast permission means only senders holding that
        // permission reach the receiver.
        context.registerReceiver(netChangedReceiver, filter, ACCESS_NETWORK_STATE, null);
    }

    public static Context getContext() {
        return context;
    }
}
