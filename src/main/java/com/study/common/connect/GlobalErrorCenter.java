/*
 * Holds a single DeviceTypeListener for forwarding device types. It also chooses the error text
 * shown when a scope authorization fails, based on the HMS version check and then on network
 * connectivity.
 */
package com.study.common.connect;

import com.study.common.R;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.NetworkUtils;

/**
 * 与设备有关的全局错误
 */

public class GlobalErrorCenter {

    /**
     * One listener at a time: setListener replaces the previous one, and null removes it.
     */
    private static DeviceTypeListener listener;

    public static void setListener(DeviceTypeListener listener) {
        GlobalErrorCenter.listener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public static void notifyListener(int deviceType) {
        if (listener != null) {
            listener.onDeviceType(deviceType);
        }
    }

    /**
     * The version check runs first, so an outdated version while offline still yields
     * kit_scope_error_2. kit_scope_error is kept only when the version is fine and the network is
     * connected.
     */
    public static String getScopeErrorMessage() {
        String msg = AppHolder.get().getString(R.string.kit_scope_error);

        if (!AppVersionUtils.isHmsVersionOk()) {
            Logger.i("GlobalErrorCenter", "scope鉴权失败：HMS 版本过低");
            msg = AppHolder.get().getString(R.string.kit_scope_error_2);
        } else if (!NetworkUtils.isConnected()) {
            Logger.i("GlobalErrorCenter", "");
            msg = AppHolder.get().getString(R.string.kit_scope_error_3);
        } else {
            Logger.i("GlobalErrorCenter", "");
        }

        return msg;
    }

    /**
     * Same selection as getScopeErrorMessage, returned as a resource id; both methods must keep
     * the same branch order.
     */
    public static int getScopeErrorResId() {
        int resId = R.string.kit_scope_error;
        if (!AppVersionUtils.isHmsVersionOk()) {
            Logger.i("GlobalErrorCenter", "scope鉴权失败：HMS 版本过低");
            resId = R.string.kit_scope_error_2;
        } else if (!NetworkUtils.isConnected()) {
            Logger.i("GlobalErrorCenter", "");
            resId = R.string.kit_scope_error_3;
        } else {
            Logger.i("GlobalErrorCenter", "");
        }
        return resId;
    }

}
