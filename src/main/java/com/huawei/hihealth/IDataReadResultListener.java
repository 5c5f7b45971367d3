package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * A batch of read results; requestType 2 marks the last batch.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface IDataReadResultListener extends IInterface {
    void onResult(List data, int code, int requestType) throws RemoteException;

    abstract class Stub extends Binder implements IDataReadResultListener {
        private static final String DESCRIPTOR = "com.huawei.hihealth.IDataReadResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
