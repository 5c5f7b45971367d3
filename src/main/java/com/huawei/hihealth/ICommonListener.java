package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * A profile value as the first element of a list, or a failure.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface ICommonListener extends IInterface {
    void onSuccess(int code, List data) throws RemoteException;

    void onFailure(int code, List data) throws RemoteException;

    abstract class Stub extends Binder implements ICommonListener {
        private static final String DESCRIPTOR = "com.huawei.hihealth.ICommonListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
