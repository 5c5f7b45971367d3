/*
 * Shows the download progress of an app update as a single ongoing notification on the channel
 * Update Progress, which turns into a tap-to-install notification at 100%. Every call uses
 * NOTIFY_ID, so each update replaces the previous notification and cancelProgressNotification
 * removes it. On API 26 and later, createChannel must run before any of these notifications can
 * appear.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.util.BaseUtil;

import java.io.File;

public final class UpdateNotifier extends BaseUtil {
    /**
     * Shared by show and cancel, so there is only ever one update notification.
     */
    private static final int NOTIFY_ID = 100;

    public static void showProgressNotification(final Context context,
                                                final int progress,
                                                final String filePath) {
        // The channel id here must match the one registered in createChannel. setOnlyAlertOnce
        // keeps repeated progress updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Update Progress")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null)
                .setWhen(System.currentTimeMillis())
                .setTicker("已开始下载")
                .setContentTitle("版本更新")
                .setContentText(progress + "%")
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
        // Only exactly 100 switches to the finished text; 99 still shows "99%".
        if (progress == 100) {
            builder.setContentTitle("新版本下载完毕");
            builder.setContentText("点击安装");
            File file = new File(filePath);
            // The install action is attached only if the file exists; otherwise the finished
            // notification stays ongoing and does nothing when tapped.
            if(file.exists() && file.isFile()){
                builder.setContentIntent(AppVersionUtils.getInstallPendingIntent(context, file));
                builder.setAutoCancel(true);
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }

    public static void cancelProgressNotification(final Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null){
            manager.cancel(NOTIFY_ID);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(Context context){
        // Low importance with no sound or vibration keeps frequent progress updates quiet.
        NotificationChannel channel = new NotificationChannel("Update Progress", "进度通知", NotificationManager.IMPORTANCE_LOW);
        channel.enableVibration(false);
        channel.enableLights(true);
        channel.setSound(null, null);
        // Uses the application context, so the caller's context is not held by the registration.
        registerChannel(context.getApplicationContext(), channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void registerChannel(Context context, NotificationChannel channel) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

}
