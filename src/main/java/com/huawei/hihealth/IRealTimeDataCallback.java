package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each new value as text, and the outcome of starting or stopping.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface IRealTimeDataCallback extends IInterface {
    void onChange(int code, String data) throws RemoteException;

    void onResult(int code) throws RemoteException;

    abstract class Stub extends Binder implements IRealTimeDataCallback {
        private static final String DESCRIPTOR = "com.huawei.hihealth.IRealTimeDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
