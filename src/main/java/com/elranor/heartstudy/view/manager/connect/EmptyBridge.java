/*
 * A DeviceControl used when no device is available. Authorization checks report granted at once,
 * and scan listeners are told the scan was cancelled. requestAuth, connect, disconnect and
 * connectDevice do nothing. One lazily created instance is shared across the process.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;

/**
 * 没有任何设备可用
 */
public class EmptyBridge implements DeviceControl {

    /**
     * volatile is required by the double-checked locking below, so other threads never see a
     * partly constructed instance.
     */
    private static volatile EmptyBridge instance;
    private Context context;

    private EmptyBridge(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls ignore their argument and return
     * the same instance.
     */
    public static EmptyBridge getInstance(Context context) {
        if (instance == null) {
            synchronized (EmptyBridge.class) {
                if (instance == null) {
                    instance = new EmptyBridge(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void checkAuth(AuthCallback callback) {
        if (callback != null) {
            callback.onGranted();
        }
    }

    @Override
    public void requestAuth() {

    }

    @Override
    public void connect(String address, boolean reconnect) {

    }

    @Override
    public void disconnect(BltDevice device) {

    }

    @Override
    public void setListener(ScanCallback listener) {
        // There is no null check here, unlike checkAuth, so the listener must not be null.
        listener.onCancelled();
    }

    @Override
    public void connectDevice(BltDevice device, ConnectStateListener listener) {

    }

}
