/*
 * Holds one MyReceiver so it can be unregistered later, for instance during app exit. The receiver
 * is created with a caller's handler and registered on the application context for the
 * action_update_integral broadcast. The instance is a lazily created, double-checked singleton.
 */
package com.elranor.heartstudy.view.manager;

import android.content.IntentFilter;
import android.os.Handler;

import com.elranor.heartstudy.receiver.MyReceiver;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;

import java.util.Objects;

public class BroadcastReceiverManager {
    private static final String TAG = "d";
    private static volatile BroadcastReceiverManager instance;
    private MyReceiver receiver;

    private BroadcastReceiverManager() {
    }

    public static BroadcastReceiverManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastReceiverManager.class) {
                if (instance == null) {
                    instance = new BroadcastReceiverManager();
                }
            }
        }
        return instance;
    }

    public void register(Handler handler) {
        receiver = new MyReceiver(handler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_integral");
        AppHolder.get().registerReceiver(receiver, intentFilter);
        Logger.info(TAG, "BroadcastReceiverManager registerReceiver");
    }

    public void unregister() {
        if (null != receiver) {
            Logger.info(TAG, "unregister receiver");
            Objects.requireNonNull(AppHolder.get()).unregisterReceiver(receiver);
            // Nulling the field makes a second unregister a no-op instead of unregistering the
            // same receiver twice.
            receiver = null;
        }
    }
}
