package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A result code with a message and a chunk of bytes.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface IReadCallback extends IInterface {
    void onResult(int code, String message, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IReadCallback {
        private static final String DESCRIPTOR = "com.huawei.hihealth.IReadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
