/*
 * Sets up one low-importance notification for the download and posts it under a fixed id, so each
 * showNotification call replaces the previous one.
 */
package com.huawei.hiresearch.update.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The download's notification: its builder, and showing it */
public class NotificationHelper {
    private static final String CHANNEL_ID = "update_download";

    static final int NOTIFICATION_ID = 1001;

    public Context context;

    public NotificationCompat.Builder builder;

    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; the channel id doubles as its visible name, and
        // low importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        // The small icon is the app's own icon; setOnlyAlertOnce stops the repeated progress
        // updates from alerting again.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setOnlyAlertOnce(true);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public void showNotification() {
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
