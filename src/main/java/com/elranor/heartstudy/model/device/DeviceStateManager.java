/*
 * Tracks the one currently known wearable device as a static DeviceInfo, which is built from or
 * merged with BltDevice updates. Each change is mirrored into DeviceStateKeeper, and the
 * "connect_state" event is raised when listeners need to react. updateDevice handles connection
 * changes and decides whether they are worth announcing, refreshDeviceInfo patches details of the
 * same device, and removeDeviceByUuid clears it. Capability flags come from the device's
 * capability JSON, and isCapabilitySupported checks a named capability against per-product version
 * thresholds from DeviceTypeInfoManager.
 */
package com.elranor.heartstudy.model.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.bean.LocalDeviceCapability;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.hihealthkit.DeviceCapability;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.VersionBean;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.util.AppVersionUtils;
import com.study.heart.api.WearKitManager;

import java.util.List;
import java.util.Locale;

public class DeviceStateManager {
    private static final String TAG = "a";

    /**
     * Declared volatile so that a reference replaced on one thread is seen by readers on another.
     */
    private static volatile DeviceInfo currentDevice;

    private DeviceStateManager() {
    }

    /**
     * Clears the state only when the UUID matches the current device; any other UUID does nothing
     * and sends no event.
     */
    public static void removeDeviceByUuid(String deviceUuid) {
        if (currentDevice != null && currentDevice.getUUID().equals(deviceUuid)) {
            updateDevice(null);
        }
    }

    public static void updateDevice(BltDevice deviceInfo) {
        boolean notify = true;
        if (deviceInfo != null) {
            Logger.d(TAG, "setDeviceInfo : " + deviceInfo.getDeviceName());
            Logger.d(TAG, "getDeviceCapability : " + deviceInfo.getDeviceCapability());

            if (currentDevice != null && currentDevice.getUUID().equals(deviceInfo.getDeviceIdentify())) {
                int oldState = currentDevice.getDeviceConnectState();
                int newState = deviceInfo.getDeviceConnectState();

                // Only transitions into or out of state 2 are announced: 1 to 2 or 2 to 1
                // notifies, while 1 to 3 does not, though the new state is still stored.
                if (oldState == 2 || newState == 2) {
                    notify = true;
                } else {
                    notify = false;
                    Logger.d(TAG, "状态有变，但不通知 " + oldState + " " + newState);
                }

                currentDevice.setDeviceSoftVersion(deviceInfo.getDeviceSoftVersion());

                // With empty capability JSON, the previous sleep-breathe and ECG flags are kept
                // instead of being reset to false. The name and band flag are never updated on
                // this path.
                if (!TextUtils.isEmpty(deviceInfo.getDeviceCapability())) {
                    currentDevice.setSleepBreathe(checkSleepBreatheSupport(deviceInfo));
                    currentDevice.setSupportEcgAuth(checkEcgAuthSupport(deviceInfo));
                }

                currentDevice.setDeviceConnectState(newState);
                currentDevice.setProductType(deviceInfo.getProductType());
                currentDevice.setRealProductType(deviceInfo.getRealProductType());
            } else {
                // A different UUID, or no current device, starts a fresh DeviceInfo that replaces
                // any previous one, and the event is sent.
                currentDevice = createDeviceInfo(deviceInfo);
            }

            DeviceStateKeeper.setDeviceInfo(currentDevice);
        } else {
            // Clearing always notifies, since notify keeps its initial true.
            currentDevice = null;
            DeviceStateKeeper.setDeviceInfo(null);
        }

        if (notify) {
            EventCenter.notifyEvent("connect_state");
        }
    }

    public static boolean checkEcgAuthSupport(BltDevice deviceInfo) {
        // A WearKitManager match by device name wins before the capability JSON is consulted.
        if (WearKitManager.getInstance().isEcgSupported(deviceInfo.getDeviceName())) {
            return true;
        }

        String capabilityJSON = deviceInfo.getDeviceCapability();
        if (TextUtils.isEmpty(capabilityJSON)) {
            return false;
        }

        DeviceCapability capability = new Gson().fromJson(capabilityJSON,
                DeviceCapability.class);

        return capability.isSupportEcgAuth();
    }

    private static DeviceInfo createDeviceInfo(BltDevice deviceInfo) {
        DeviceInfo device = new DeviceInfo();
        device.setUUID(deviceInfo.getDeviceIdentify());
        device.setDeviceName(deviceInfo.getDeviceName());
        device.setDeviceConnectState(deviceInfo.getDeviceConnectState());
        device.setDeviceSoftVersion(deviceInfo.getDeviceSoftVersion());
        device.setProductType(deviceInfo.getProductType());
        device.setSleepBreathe(checkSleepBreatheSupport(deviceInfo));
        device.setSupportEcgAuth(checkEcgAuthSupport(deviceInfo));
        device.setBand(DeviceTypeInfoManager.getInstance()
                .isBand(deviceInfo.getProductType()));
        device.setRealProductType(deviceInfo.getRealProductType());

        return device;
    }

    private static boolean checkSleepBreatheSupport(BltDevice deviceInfo) {
        String capabilityJSON = deviceInfo.getDeviceCapability();
        if (TextUtils.isEmpty(capabilityJSON)) {
            return false;
        }

        DeviceCapability capability = new Gson().fromJson(capabilityJSON,
                DeviceCapability.class);

        return capability.isSleepBreathe();
    }

    public static void refreshDeviceInfo(BltDevice deviceInfo) {
        // Ignores updates for any device other than the current one and sends no event.
        if (currentDevice == null || !TextUtils.equals(currentDevice.getUUID(), deviceInfo.getDeviceIdentify())) {
            return;
        }

        boolean newBreatheSupport = checkSleepBreatheSupport(deviceInfo);
        boolean newAuthEcgSupport = checkEcgAuthSupport(deviceInfo);

        boolean notify = false;
        if (currentDevice.isSleepBreathe() != newBreatheSupport) {
            notify = true;
        }

        if (currentDevice.isSupportEcgAuth() != newAuthEcgSupport) {
            notify = true;
        }

        String deviceSoftVersion = deviceInfo.getDeviceSoftVersion();

        // Notification needs a non-empty version that differs from the stored one; the same rule
        // holds for the name below.
        if (!TextUtils.isEmpty(deviceSoftVersion) && !TextUtils.equals(deviceSoftVersion,
                currentDevice.getDeviceSoftVersion())) {
            notify = true;
        }

        String newName = deviceInfo.getDeviceName();
        if (!TextUtils.isEmpty(newName) && !TextUtils.equals(newName, currentDevice.getDeviceName())) {
            notify = true;
        }

        // Version and name are copied as received, so an empty value still overwrites the stored
        // one without by itself triggering an event. The connect state is left unchanged.
        currentDevice.setDeviceSoftVersion(deviceSoftVersion);
        currentDevice.setSleepBreathe(newBreatheSupport);
        currentDevice.setSupportEcgAuth(newAuthEcgSupport);
        currentDevice.setProductType(deviceInfo.getProductType());
        currentDevice.setDeviceName(deviceInfo.getDeviceName());
        currentDevice.setRealProductType(deviceInfo.getRealProductType());

        DeviceStateKeeper.setDeviceInfo(currentDevice);

        if (notify) {
            EventCenter.notifyEvent("connect_state");
        }
    }

    /**
     * 判断设备是否支持某个功能
     */
    public static boolean isCapabilitySupported(BltDevice deviceInfo, String capabilityName) {
        DeviceTypeInfoBean deviceTypeInfoBean = DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(deviceInfo.getProductType());
        if (deviceTypeInfoBean == null) {
            return false;
        }

        List<LocalDeviceCapability> capabilities = deviceTypeInfoBean.getLocalDeviceCapabilities();
        // Only the first capability entry whose name matches is considered.
        for (LocalDeviceCapability c : capabilities) {
            if (capabilityName.equals(c.getCapabilityName())) {
                String oldVer = c.getVersion();
                List<VersionBean> ver = c.getNewVersion();
                // With a non-empty newVersion list, the first device-name prefix match decides.
                // The comparison is case-insensitive, so prefix "abc" matches device "ABC-200".
                // The result is AppVersionUtils.isVersionAtLeast with that entry's version and the
                // device's software version.
                if (ver != null && ver.size() > 0) {
                    Logger.log(TAG, "" + new Gson().toJson(ver));
                    for (VersionBean vb : ver) {
                        List<String> deviceNames = vb.getDeviceNames();
                        for (String name : deviceNames) {
                            // Locale.ENGLISH keeps lowercasing independent of the user's locale,
                            // where rules such as the Turkish dotted i would change the result.
                            if (deviceInfo.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(name.toLowerCase(Locale.ENGLISH))) {
                                return AppVersionUtils.isVersionAtLeast(vb.getVersion(), deviceInfo.getDeviceSoftVersion());
                            }
                        }
                    }
                    // If no prefix matched, the break skips the fallback version, and the method
                    // ends at the unsupported log and returns false.
                    break;
                }
                // Reached only when newVersion is null or empty, in which case the capability's
                // single version is the threshold.
                return AppVersionUtils.isVersionAtLeast(oldVer, deviceInfo.getDeviceSoftVersion());
            }
        }
        Logger.log(TAG, "not support " + capabilityName);
        return false;
    }

}
