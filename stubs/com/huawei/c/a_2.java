package com.huawei.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL service of the Health app's PhoneService (obfuscated name kept as the app
 * calls it): a(mac) answers the bond id of a device. Only the in-process side is modelled:
 * a_3.a(IBinder) returns the service when the binder is a local a_3, else null.
 */
public interface a_2 extends IInterface {
    String DESCRIPTOR = "com.huawei.c.a_2";

    String a(String mac) throws RemoteException;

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
