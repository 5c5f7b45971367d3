/*
 * Receives the alarm broadcast that DataSynchroService arms and, when the action is the sync
 * action, starts that service again with the same action. The restarted service arms the next
 * alarm and runs a sync, so the two form a repeating hourly loop.
 */
package com.elranor.heartstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elranor.heartstudy.service.DataSynchroService;
import com.study.common.log.Logger;
import com.study.common.util.TimeUtils;

public class DataSynchroReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("DataSynchroReceiver", "alarmManagerBegin->" +
                TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        Logger.info("DataSynchroReceiver", "DataSynchroReceiver->" + intent.getAction());

        String action = intent.getAction();

        // This action string must match the one DataSynchroService checks, or the service starts
        // but neither reschedules nor syncs.
        if (action.equals("com.elranor.heartstudy.service.action.SYNCHRO_DATA")) {
            Intent service = new Intent(context, DataSynchroService.class);
            service.setAction("com.elranor.heartstudy.service.action.SYNCHRO_DATA");
            context.startService(service);
        }
    }
}
