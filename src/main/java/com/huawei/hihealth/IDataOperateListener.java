package com.huawei.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The outcome of a data operation, with the data it concerns.
 * Callback interface of the Health app's kit service; in-process binder only.
 */
public interface IDataOperateListener extends IInterface {
    void onResult(int code, List data) throws RemoteException;

    abstract class Stub extends Binder implements IDataOperateListener {
        private static final String DESCRIPTOR = "com.huawei.hihealth.IDataOperateListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
