/*
 * Forwards every broadcast it receives, whatever its action, to the handler given at construction
 * as a message whose what is 6.
 */
package com.elranor.heartstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MyReceiver extends BroadcastReceiver {
    private Handler handler;

    public MyReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = handler.obtainMessage();
        msg.what = 6;
        handler.sendMessage(msg);
    }
}
