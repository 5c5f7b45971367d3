package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A result code with a message.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface ICommonCallback extends IInterface {
    void onResult(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ICommonCallback {
        private static final String DESCRIPTOR = "com.huawei.hihealth.ICommonCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
