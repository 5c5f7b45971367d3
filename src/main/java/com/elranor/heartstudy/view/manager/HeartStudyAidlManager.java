/*
 * Gets a bond id for a Bluetooth MAC by binding to an external service and calling its interface.
 * requestBondId stores the callback and MAC. It queries at once if the interface is already known;
 * otherwise it binds and starts a 5-second timeout. onServiceConnected resolves the interface and
 * runs the pending query. The query runs on a pool thread and posts a message to a main-looper
 * handler, which maps codes 1 (timeout), 2 (result) and 3 (no interface) to callback methods. init
 * must supply a context before any bind.
 */
package com.elranor.heartstudy.view.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.study.common.log.Logger;
import com.study.common.util.ThreadPoolManager;

public class HeartStudyAidlManager implements ServiceConnection {
    private static final String TAG = "HeartStudyAIDLManager";

    /**
     * bindService, unbindService and onServiceConnected dereference this, so init must run first.
     */
    private static Context appContext;

    private com.huawei.b.a_2 serviceBinder;
    private com.huawei.c.a_2 aidlService;
    /**
     * 0 marks a request waiting for the bind; -1 otherwise.
     */
    private int bindState = -1;
    private AidlCallback callback;
    private boolean isBound = false;
    private String bondId;

    /**
     * The main looper delivers every AidlCallback call on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On timeout, the callback depends on how far binding got: no binder gives a bind
                // error, no interface gives not found, and an interface with no reply yet gives an
                // empty bond id.
                case 1:
                    if (callback != null) {
                        if (serviceBinder == null) {
                            callback.onBindError();
                        } else if (aidlService == null) {
                            callback.onServiceNotFound();
                        } else {
                            callback.onBondId("");
                        }
                    }
                    break;
                case 2:
                    cancelTimeout();
                    if (callback != null) {
                        // This is "" when the remote call threw, because the finally block still
                        // posts code 2.
                        callback.onBondId((String) msg.obj);
                    }
                    break;
                case 3:
                    cancelTimeout();
                    if (callback != null) {
                        callback.onServiceNotFound();
                    }
                    break;
            }
        }
    };

    public static void init(Context context) {
        HeartStudyAidlManager.appContext = context;
    }

    public static synchronized HeartStudyAidlManager getInstance() {
        return AidlManagerHolder.instance;
    }


    /**
     * A null interface cancels the timeout and reports not found; a pending request then queries
     * right away.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(TAG, "onServiceConnected:" + name.getClassName());
        isBound = true;
        serviceBinder = com.huawei.b.a_2.a_3.a(service);

        try {
            aidlService = com.huawei.c.a_2.a_3.a(serviceBinder.a(appContext.getPackageName(), 0));
            if (aidlService == null) {
                cancelTimeout();
                if (callback != null) {
                    callback.onServiceNotFound();
                }
            } else {
                // queryBondIdAsync resets bindState to -1, so a later reconnect does not query
                // again unprompted.
                if (bindState == 0) {
                    queryBondIdAsync(bondId);
                }
            }
            Logger.info(TAG, "getServiceBinder:" + aidlService);
        } catch (RemoteException e) {
            Logger.info(TAG, "getServiceBinder:error");
            cancelTimeout();
            if (callback != null) {
                callback.onBindError();
            }
        }


    }

    /**
     * isBound stays true, so a later unbindService still calls unbindService on the context.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceBinder = null;
        aidlService = null;
        Logger.info(TAG, "onServiceDisconnected:" + name.getClassName());
    }


    /**
     * The callback and MAC are single slots, so a new request replaces an earlier caller, who then
     * gets no reply.
     */
    public void requestBondId(String mac, AidlCallback callback) {
        Logger.info(TAG, "getBondId:" + aidlService);
        this.callback = callback;
        this.bondId = mac;
        if (aidlService == null) {
            bindState = 0;
            bindHealthService();
            startTimeout();
        } else {
            queryBondIdAsync(bondId);
        }
    }

    private void startTimeout() {
        // Clearing first keeps at most one timeout message queued.
        cancelTimeout();
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    public void cancelTimeout() {
        handler.removeMessages(1);
    }

    private void queryBondIdAsync(String mac) {
        bindState = -1;
        ThreadPoolManager.instance.execute(new Runnable() {
            @Override
            public void run() {
                String bondId = "";
                Message msg = new Message();
                // The field is read once into a local because the main thread can clear it during
                // the remote call.
                final com.huawei.c.a_2 service = aidlService;
                if (service != null) {
                    try {
                        bondId = service.a(mac);
                        Logger.info(TAG, "bondId:" + bondId);
                    } catch (RemoteException e) {
                        Logger.info(TAG, "getBtDeviceBondId:error");
                    } finally {
                        // Runs whether or not the call threw, so every started query posts exactly
                        // one result message.
                        msg.what = 2;
                        msg.obj = bondId;
                        handler.sendMessage(msg);
                    }
                } else {
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private void bindHealthService() {
        // Unbinding first prevents a second live connection from an earlier bind.
        unbindService();
        Intent intent = new Intent();
        intent.setClassName("com.huawei.health", "com.huawei.hwservicesmgr.PhoneService");
        appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if (isBound) {
            appContext.unbindService(this);
            serviceBinder = null;
            aidlService = null;
            isBound = false;
        }
    }

    private static class AidlManagerHolder {
        private static final HeartStudyAidlManager instance = new HeartStudyAidlManager();
    }

    public interface AidlCallback {

        void onServiceNotFound();

        void onBondId(String bondId);

        void onBindError();
    }

}
