package com.huawei.bond;

import android.content.Context;

import com.huawei.callback.ResultCallback;
import com.huawei.hwopensdk.datatype.DeviceInfo;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Health app's device bond service (com.huawei.bond, no public artifact). The
 * watch is not rebuilt: no device is ever bonded, so there is no connected device and device
 * requests answer 30002 (device not connected).
 */
public final class BondManager {
    private static BondManager instance;

    private final List<IOpenSDKBaseResponseCallback> callbacks = new ArrayList<>();

    private BondManager() {
    }

    public static synchronized BondManager getInstance(Context context) {
        if (instance == null) {
            instance = new BondManager();
        }
        return instance;
    }

    /**
     * Bond state changes would be reported here; without a watch there are none.
     */
    public synchronized void registerCallback(IOpenSDKBaseResponseCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public DeviceInfo getConnectDevice() {
        return null;
    }

    public void requestBattery(ResultCallback callback) {
        callback.onResult(30002, null);
    }
}
