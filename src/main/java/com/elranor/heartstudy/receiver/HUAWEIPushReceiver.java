/*
 * Handles in-app broadcasts carrying push messages and opens OffLineDialogActivity when a message
 * carries the offline code 10008. The dialog is suppressed if a login happened within the last 20
 * seconds. The body is checked first as the bare code, then parsed as JSON whose content field
 * holds the code.
 */
package com.elranor.heartstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elranor.heartstudy.view.activity.OffLineDialogActivity;
import com.study.common.log.Logger;
import com.study.heart.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取huawei推送的广播
 */
public class HUAWEIPushReceiver extends BroadcastReceiver {
    public static HUAWEIPushReceiver create() {
        return new HUAWEIPushReceiver();
    }

    /**
     * The action must equal the one PushMessageService puts on its rebroadcast, or no message
     * reaches onReceive.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elranor.heartstudy.push.action");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra("method");
        Logger.info("HUAWEIPushReceiver", "onReceive " + method);
        // Only the onMessageReceived method is handled; broadcasts with any other method value
        // fall through and do nothing.
        switch (method) {
            case "onMessageReceived":
                String msgStr = intent.getStringExtra("msg");
                Logger.info("HUAWEIPushReceiver", "onReceive msg:" + msgStr);

                //下线消息特殊处理
                if (msgStr.equals("10008") && !isJustLoggedIn()) {
                    OffLineDialogActivity.start(context);
                } else {
                    try {
                        // A bare "10008" during the 20-second window also lands here, fails to
                        // parse as an object, and is only logged.
                        JSONObject object = new JSONObject(msgStr);
                        String content = object.getString("content");
                        // A missing content key throws and is caught below; an empty one ends
                        // handling without a dialog.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }

                        if ("10008".equals(content) && !isJustLoggedIn()) {
                            OffLineDialogActivity.start(context);
                        }

                    } catch (JSONException e) {
                        Logger.error("HUAWEIPushReceiver", e.getMessage());
                    }

                }
                break;
        }
    }

    /**
     * Elapsed time since the stored login_time decides: logged in 15 s ago gives 15000 ≤ 20000, so
     * true and the dialog is skipped; with no stored time the default 0 makes the gap huge, so
     * false.
     */
    private boolean isJustLoggedIn() {
        long loginTime = PreferenceStore.getLong("login_time", 0);
        long time = System.currentTimeMillis() - loginTime;
        if (time > 20 * 1000) {
            Logger.info("HUAWEIPushReceiver", "不是刚登录");
            return false;
        }
        Logger.info("HUAWEIPushReceiver", "刚登录");
        return true;
    }
}
