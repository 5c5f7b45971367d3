/*
 * Routes a notification tap by its intent data. Only the risk-warning path leads anywhere, through
 * ActivityNavigator action 302.
 */
package com.elranor.heartstudy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.study.common.log.Logger;

/**
 * 处理从通知栏进入主界面的跳转
 */
public final class NotificationHandler {

    private NotificationHandler() {
    }

    /**
     * A risk-warning notification (data "/notify_risk_warning") opens the heart page.
     */
    public static void handle(Activity activity, Intent intent) {
        Uri data = intent.getData();
        Logger.info("NotificationHandler", "notification data:" + data);
        // Only the path is compared, so the URI's scheme and host do not matter; null data does
        // nothing.
        if (data != null && "/notify_risk_warning".equals(data.getPath())) {
            ActivityNavigator.navigate(activity, 302);
        }
    }
}
