/*
 * Runs the periodic device sync. Each start with the sync action, while a token is present, arms
 * an exact wakeup alarm one hour ahead that fires DataSynchroReceiver, which starts this service
 * again. After arming the alarm it branches on the device and bind state numbers: it syncs, asks
 * for a reconnect, or only sets the connecting flag.
 */
package com.elranor.heartstudy.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.receiver.DataSynchroReceiver;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.study.common.log.Logger;

/**
 * 定时1小时再开一次定时 每一个小时自动执行一次同步数据
 */
public class DataSynchroService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("DataSynchroService", "DataSynchroService->onStartCommand");

        if (intent != null) {
            String action = intent.getAction();
            Logger.info("DataSynchroService", "DataSynchroService->" + action);
            // With an empty token no alarm is armed, so the hourly chain stops until something
            // else starts the service with this action.
            if ("com.elranor.heartstudy.service.action.SYNCHRO_DATA".equals(action) && !MyApplication.isTokenEmpty()) {
                scheduleSynchro();
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above turns into a no-op.
        return START_STICKY;
    }

    private void scheduleSynchro() {
        //首先开启一次系统Alarm定时,用于开启服务后再次定时
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(this, DataSynchroReceiver.class);
        receiverIntent.setAction("com.elranor.heartstudy.service.action.SYNCHRO_DATA");
        // Request code 0 with the same intent yields the same PendingIntent each time, so a new
        // alarm replaces any pending one instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Below KITKAT neither branch runs, so no alarm is set and the sync runs only this once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果在设备在DOZE状态或用户在使用中，设备仍会尝试保持工作，并让闹钟如期触发
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (1 * 60 * 60 * 1000), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (1 * 60 * 60 * 1000), pendingIntent);
        }
        //开启定时后,处理数据同步
        DeviceConnectionState.setConnecting(false);
        // The connecting flag is cleared first, so only the final branch leaves it true; state 2
        // is tested before the reconnect branch, which also excludes states 1 and -8.
        if (DeviceConnectionState.getDeviceState() == 2) {
            SyncManager.getInstance().startPeriodSync();
            SyncManager.getInstance().startSync(false);
        } else if (DeviceConnectionState.getDeviceState() != 1
                && DeviceConnectionState.getDeviceState() != -8 &&
                BluetoothStateHelper.getBindState() == 2001) {
            DevicesManagerImpl.getInstance().reconnectCurrent();
        } else if (BluetoothStateHelper.getBindState() == 2002) {
            DeviceConnectionState.setConnecting(true);

        }

    }

    @Override
    public void onDestroy() {
        Logger.info("DataSynchroService", "DataSynchroService->onDestroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
