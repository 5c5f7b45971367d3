package com.huawei.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL binder broker of the Health app's PhoneService (obfuscated name kept as
 * the app calls it): a(package, flag) hands out the binder of the service the package may use.
 * Only the in-process side is modelled: a_3.a(IBinder) returns the broker when the binder is a
 * local a_3, else null.
 */
public interface a_2 extends IInterface {
    String DESCRIPTOR = "com.huawei.b.a_2";

    IBinder a(String packageName, int flag) throws RemoteException;

    abstract class a_3 extends Binder implements a_2 {
        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        public static a_2 a(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a_2 ? (a_2) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
