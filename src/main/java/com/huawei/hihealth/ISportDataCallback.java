package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.os.Bundle;

/**
 * Sport state changes with their values, and the outcome of starting.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface ISportDataCallback extends IInterface {
    void onDataChanged(int sportState, Bundle data) throws RemoteException;

    void onResult(int code) throws RemoteException;

    abstract class Stub extends Binder implements ISportDataCallback {
        private static final String DESCRIPTOR = "com.huawei.hihealth.ISportDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
