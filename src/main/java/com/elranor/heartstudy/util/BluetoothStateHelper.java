/*
 * Reports the Bluetooth state as one of the three codes in the class comment, and whether a
 * location provider is on. getState, getStatus and getBindState are aliases of getBluetoothState,
 * and isAvailable is true only for 2001.
 */
package com.elranor.heartstudy.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.elranor.heartstudy.base.MyApplication;

/**
 * 蓝牙和定位状态：2001 蓝牙已开启，2002 蓝牙未开启，2003 不支持蓝牙
 */
public final class BluetoothStateHelper {

    private BluetoothStateHelper() {
    }

    public static int getBluetoothState() {
        // A missing default adapter means the phone has no Bluetooth, which yields 2003 before
        // isEnabled is asked.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return 2003;
        }
        return adapter.isEnabled() ? 2001 : 2002;
    }

    public static int getState() {
        return getBluetoothState();
    }

    public static int getStatus() {
        return getBluetoothState();
    }

    public static int getBindState() {
        return getBluetoothState();
    }

    public static boolean isAvailable() {
        return getBluetoothState() == 2001;
    }

    /**
     * 定位服务是否开启 (GPS or network provider)
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // The null check short-circuits; otherwise either provider being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
