/*
 * Decides whether the connected device and the installed health app can run the apnea feature, and
 * on success turns on the device's apnea measurement and reads its sleep switch.
 * checkDeviceSupport returns an error code directly, while checkDeviceAndReport runs the same
 * checks but reports a TimedRecord through a ResultCallback and, on success, continues into
 * openOsaAndQuerySwitch. Both require device info with a name, then an app version at least the
 * configured minimum, then a match in the product list, which is loaded once and cached in a
 * static field. Version strings are compared part by part as integers.
 */
package com.study.apnea.utils.convert;

import android.text.TextUtils;

import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.ResultCallback;
import com.study.apnea.manager.callback.SuccessCallback;
import com.study.apnea.manager.device.HealthKitService;
import com.study.apnea.model.TimedRecord;
import com.study.apnea.utils.AppConfig;
import com.study.apnea.utils.AppLinkUtils;
import com.study.apnea.utils.PreferenceHelper;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.DeviceListManager;
import com.study.common.device.DeviceProductInfo;
import com.study.common.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述：设备支持与版本检查
 */
public class DeviceUtils {
    /**
     * Cached product list; it stays null until getProductInfos loads it and is reused while
     * non-null.
     */
    private static List<DeviceProductInfo> productInfos;
    private static Map<String, Integer> countCache = new HashMap<>();
    private static Object lock = new Object();

    private static void loadProductInfos() {
        productInfos = DeviceListManager.getInstance().getProductInfos();
    }

    /**
     * 设备列表
     */
    public static List<DeviceProductInfo> getProductInfos() {
        // Loads only while the cache is null, with the load itself held under lock; a null result
        // from the list manager leaves the cache empty, so the next call loads again.
        if (productInfos == null) {
            synchronized (lock) {
                loadProductInfos();
            }
        }
        return productInfos;
    }

    /**
     * 提取纯数字版本号
     * Extract pure number version number
     */
    private static int parseVersionPart(String versionPart) {
        // Keeps only the digits and joins them, so "3b1" reads as 31 and a part with no digits,
        // such as "beta", reads as 0.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < versionPart.length(); i++) {
            if (versionPart.charAt(i) >= '0' && versionPart.charAt(i) <= '9') {
                sb.append(versionPart.charAt(i));
            }
        }
        if (sb.length() > 0) {
            return Integer.valueOf(sb.toString());
        } else {
            return 0;
        }
    }

    /**
     * 拆分版本号
     * Split version number
     */
    private static int[] splitVersion(String versionName) {
        // Splits on literal dots: "10.0.3" gives [10, 0, 3], and an empty string gives the single
        // part [0].
        String[] versionArray = versionName.split("\\.");
        int[] versionNumbers = new int[versionArray.length];
        for (int i = 0; i < versionArray.length; i++) {
            versionNumbers[i] = parseVersionPart(versionArray[i]);
        }
        return versionNumbers;
    }

    /**
     * 判定版本号是否大于等于指定版本号
     * Determine whether the version number is higher than the specified version number
     *
     * @return true:suport
     */
    public static boolean isVersionAtLeast(String currentVersionName, String newerVersionName) {
        int[] minVersionNumbers = splitVersion(newerVersionName);
        int[] softversionNumbers = splitVersion(currentVersionName);
        Logger.info("DeviceUtils", "minVersionArray:" + Arrays.toString(minVersionNumbers) +
                "softVersionArray:" + Arrays.toString(softversionNumbers));
        // Compares only the shared leading parts, and the first differing part decides. If all
        // shared parts match, the current version must have at least as many parts: "10.1" against
        // minimum "10.0.3" is true at the second part, equal versions are true, but "10.1" against
        // "10.1.0" is false.
        int max = Math.min(softversionNumbers.length, minVersionNumbers.length);
        for (int i = 0; i < max; i++) {
            if (softversionNumbers[i] != minVersionNumbers[i]) {
                return softversionNumbers[i] > minVersionNumbers[i];
            }
        }
        return softversionNumbers.length >= minVersionNumbers.length;
    }

    /**
     * 判定版本号是否更高
     * Judging version number is higher
     *
     * @return true:version newer
     */
    public static boolean isVersionNewer(String currentVersionName, String newerVersionName) {
        int[] minVersionNumbers = splitVersion(newerVersionName);
        int[] softversionNumbers = splitVersion(currentVersionName);
        Logger.info("DeviceUtils", "minVersionArray:" + Arrays.toString(minVersionNumbers) +
                "softVersionArray:" + Arrays.toString(softversionNumbers));
        int max = Math.min(softversionNumbers.length, minVersionNumbers.length);
        for (int i = 0; i < max; i++) {
            if (softversionNumbers[i] != minVersionNumbers[i]) {
                return softversionNumbers[i] > minVersionNumbers[i];
            }
            // Once the current version's last part has matched, returns false, so equal versions
            // and a shorter current version ("10.1" against "10.1.5") are not newer; a longer
            // current version with a matching prefix ("10.1.5" against "10.1") falls through and
            // counts as newer.
            if (i == softversionNumbers.length - 1) {
                return false;
            }
        }
        return softversionNumbers.length >= minVersionNumbers.length;
    }

    /**
     * Checks run in a fixed order and the first failure decides the code: no device info, then no
     * device name, then the app version, then the product list.
     */
    public static int checkDeviceSupport() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo == null) {
            return SyncErrorCode.NODEVICE_ERR;
        } else if (deviceInfo.getDeviceName() == null) {
            return SyncErrorCode.DEVICE_NOSUPPORT_ERR;
        }
        if (!isSoftwareVersionSupported()) {
            return SyncErrorCode.HEALTH_VERSION_LOW_ERR;
        }

        boolean isSupport = false;
        List<DeviceProductInfo> productInfos = getProductInfos();
        for (DeviceProductInfo productInfo : productInfos) {

            // A product with an empty filter name matches every device; otherwise the device name
            // must start with the filter name, ignoring case. Lowercasing with Locale.ENGLISH
            // keeps the match independent of the phone's language. Any match on a device whose
            // isSleepBreathe is false ends the scan with DEVICE_SOFTWARE_NOSUPPORT_ERR.
            if (TextUtils.isEmpty(productInfo.getDeviceFilterName())) {
                isSupport = true;
                if (!deviceInfo.isSleepBreathe()) {
                    return SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR;
                }
            } else if (deviceInfo.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(productInfo.getDeviceFilterName().toLowerCase(Locale.ENGLISH))) {
                isSupport = true;
                if (!deviceInfo.isSleepBreathe()) {
                    return SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR;
                }
            }
        }
        // An empty product list, or no matching product, yields DEVICE_NOSUPPORT_ERR.
        if (isSupport) {
            return SyncErrorCode.SUCCESS;
        } else {
            return SyncErrorCode.DEVICE_NOSUPPORT_ERR;
        }
    }

    public static void checkDeviceAndReport(ResultCallback callback) {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        if (deviceInfo == null) {
            callback.onResult(new TimedRecord(SyncErrorCode.NODEVICE_ERR, null, null));
        } else if (deviceInfo.getDeviceName() == null) {
            callback.onResult(new TimedRecord(SyncErrorCode.DEVICE_NOSUPPORT_ERR, null, null));
        } else {
            int state = deviceInfo.getDeviceConnectState();
            // Only connect state 2 continues; for any other state the method returns without
            // calling the callback. Results reported from here on carry the device's software
            // version and UUID.
            if (state == 2) {
                // 获取设备UUID和版本号
                // Get device UUID and version number
                String UUID = deviceInfo.getUUID();
                String softVersion = deviceInfo.getDeviceSoftVersion();
                if (!isSoftwareVersionSupported()) {
                    callback.onResult(new TimedRecord(SyncErrorCode.HEALTH_VERSION_LOW_ERR, softVersion, UUID));
                    return;
                }

                boolean isSupport = false;
                List<DeviceProductInfo> productInfos = getProductInfos();
                for (DeviceProductInfo productInfo : productInfos) {

                    if (TextUtils.isEmpty(productInfo.getDeviceFilterName())) {
                        isSupport = true;
                        if (!deviceInfo.isSleepBreathe()) {
                            callback.onResult(new TimedRecord(SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR, softVersion, UUID));
                            return;
                        }
                    } else if (deviceInfo.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(productInfo.getDeviceFilterName().toLowerCase(Locale.ENGLISH))) {
                        isSupport = true;
                        if (!deviceInfo.isSleepBreathe()) {
                            callback.onResult(new TimedRecord(SyncErrorCode.DEVICE_SOFTWARE_NOSUPPORT_ERR, softVersion, UUID));
                            return;
                        }
                    }
                }
                if (!isSupport) {
                    callback.onResult(new TimedRecord(SyncErrorCode.DEVICE_NOSUPPORT_ERR, softVersion, UUID));
                } else {
                    // On success the callback is not called here; openOsaAndQuerySwitch reports
                    // the record after querying the device switch.
                    openOsaAndQuerySwitch(callback, new TimedRecord(SyncErrorCode.SUCCESS, softVersion, UUID));
                }
            }
        }
    }

    /**
     * 检查app版本号是否不低于配置的最低版本
     */
    public static boolean isSoftwareVersionSupported() {
        String versionName = AppLinkUtils.getHealthAppVersionName();
        // Drops everything from the first hyphen, so "12.1.3-beta" is compared as "12.1.3" against
        // the configured minimum.
        if (versionName.indexOf("-") != -1) {
            versionName = versionName.substring(0, versionName.indexOf("-"));
        }
        String healthMinVersion = AppConfig.getMinVersionName();
        boolean result = isVersionAtLeast(versionName, healthMinVersion);
        Logger.info("DeviceUtils", "versionName:" + versionName +
                "healthMinVersion:" + healthMinVersion +
                "isSupport:" + result);
        return result;
    }

    public static void openOsaAndQuerySwitch(final ResultCallback callback, final TimedRecord record) {
        // The enable flag is read from preferences keyed by the record's description and defaults
        // to true when nothing is stored.
        final boolean enabled = PreferenceHelper.getBoolean(record.getDescription(), true);
        // The open command is sent only when the flag is true, but the switch query below is
        // issued either way, right after it and without waiting for its response.
        if (enabled) {
            HealthKitService.getInstance().openApneaMeasure(DeviceCommandConstant.APNEA_OPEN, new SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    Logger.info("DeviceUtils", "下发打开OSA指令响应成功");
                    // Stores true under the same key once the device confirms the open command.
                    PreferenceHelper.putBoolean(record.getDescription(), true);
                }

                @Override
                public void onFailure(int errorCode, String errMsg) {
                    Logger.info("DeviceUtils", "下发打开OSA指令响应失败+errorCode：" + errorCode + "errMsg:" + errMsg);
                }
            });
        } else {
            Logger.info("DeviceUtils", "本地OSA开关处于关闭状态，条件不满足，不下发指令");
        }
        // 查询手表端OSA是否开启
        HealthKitService.getInstance().getSleepSwitch(new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to Integer; a value of 1 means the device reports its switch
                // as on.
                handleSwitchResult((Integer) result);
            }

            public void handleSwitchResult(Integer switchState) {
                // The first flag is the local preference and the second is the device switch; the
                // time field is set to SyncErrorCode.SUCCESS before the record is reported.
                record.setFlags(enabled, 1 == switchState.intValue());
                record.setTime(SyncErrorCode.SUCCESS);
                callback.onResult(record);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Logger.info("DeviceUtils", "getSleepSwitch：" + errorCode);
                // A permission error goes to onFail and no record is reported; any other failure
                // reports the record with the device flag false and HEALHKIT_ERR in the time
                // field.
                if (DeviceConnectState.ERR_PERMISSION == errorCode) {
                    callback.onFail(errorCode, "no permission!");
                    return;
                }
                record.setFlags(enabled, false);
                record.setTime(SyncErrorCode.HEALHKIT_ERR);
                callback.onResult(record);
            }
        });
    }
}
