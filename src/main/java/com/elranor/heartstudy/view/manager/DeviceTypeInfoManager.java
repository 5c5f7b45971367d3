/*
 * Builds the app's catalog of supported device types from a JSON list and answers lookups by
 * product type or by advertised Bluetooth name. refresh reads the JSON from a local file or a
 * bundled asset and parses it into a map keyed by product type. It also fills capability-specific
 * lists that DeviceListManager receives. The connection-source and device-kind queries all go
 * through that map, so an unknown type answers false, null or DEVICE_NONE. One instance is created
 * lazily on the first getInstance call, and its constructor runs refresh once.
 */
package com.elranor.heartstudy.view.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.bean.LocalDeviceCapability;
import com.elranor.heartstudy.model.bean.RealProductType;
import com.elranor.heartstudy.model.device.DeviceStateManager;
import com.elranor.heartstudy.util.AreaData;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.study.common.device.DeviceListManager;
import com.study.common.device.DeviceProductInfo;
import com.study.common.device.HeartDeviceBean;
import com.study.common.log.Logger;
import com.study.common.util.FileUtils;
import com.study.common.util.ThreadPoolManager;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.SimplePreferenceStore;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceTypeInfoManager {
    private static final String TAG = "DeviceTypeInfoManager";

    /**
     * If two beans share a product type, the later one replaces the earlier one here, while
     * deviceTypeList still holds both.
     */
    private Map<Integer, DeviceTypeInfoBean> deviceInfoMap = new HashMap<>(0);
    /**
     * These list objects are passed to DeviceListManager at the end of each refresh, and the next
     * refresh clears and refills the same objects.
     */
    private List<HeartDeviceBean> premDevices;
    private List<DeviceProductInfo> productInfos;
    private List<HeartDeviceBean> algSinkDevices;
    private List<HeartDeviceBean> wearEngineDevices;
    /**
     * Replaced with a newly parsed list on every refresh; getDeviceTypeList returns this
     * reference.
     */
    private List<DeviceTypeInfoBean> deviceTypeList;

    /**
     * The lists must exist before refresh clears them; the map is already created at its
     * declaration.
     */
    private DeviceTypeInfoManager() {
        premDevices = new ArrayList<>(0);
        productInfos = new ArrayList<>(0);
        algSinkDevices = new ArrayList<>(0);
        wearEngineDevices = new ArrayList<>(0);
        refresh();
    }

    /**
     * Clears the map and the apnea product, prem, alg_sink and wear_engine lists before they are
     * refilled from the JSON, so those reflect only the latest parse.
     */
    public void refresh() {
        Logger.error(TAG, "reFresh");
        deviceInfoMap.clear();
        premDevices.clear();
        productInfos.clear();
        algSinkDevices.clear();
        wearEngineDevices.clear();

        // The JSON comes from the stored file, or from an asset when that file is missing or
        // outdated; see loadDeviceListJson.
        String json = loadDeviceListJson();
        Type listType = new TypeToken<List<DeviceTypeInfoBean>>() {
        }.getType();
        deviceTypeList = GsonProvider.getGson().fromJson(json, listType);
        Logger.error(TAG, "111：" + deviceTypeList.size());
        // Every bean is mapped, and each of its capabilities is checked against four names; a
        // capability name equals at most one of them, so a capability feeds at most one
        // collection.
        for (DeviceTypeInfoBean bean : deviceTypeList) {
            deviceInfoMap.put(bean.getProductType(), bean);
            List<LocalDeviceCapability> capabilities = bean.getLocalDeviceCapabilities();
            for (LocalDeviceCapability dc : capabilities) {

                // For example, device names ["ab", "cd"] give two product infos with filter names
                // "ab" and "cd" that share code, minimum version, title and image; no names gives
                // one entry with an empty filter name.
                if ("apnea".equals(dc.getCapabilityName())) {
                    List<String> names = bean.getDeviceNames();
                    if (names.size() == 0) {
                        DeviceProductInfo productInfo = new DeviceProductInfo();
                        productInfo.setDeviceFilterName("");
                        productInfo.setDeviceCode(bean.getProductType());
                        productInfo.setMinVersion(dc.getVersion());
                        productInfo.setProductName(bean.getDeviceTitle());
                        // The image path comes from the "prem_banner" key of the image map, the
                        // same key every list uses.
                        productInfo.setImgPath(bean.getDeviceImgMap().get("prem_banner"));
                        productInfos.add(productInfo);
                    } else {
                        for (String name : names) {
                            DeviceProductInfo productInfo = new DeviceProductInfo();
                            productInfo.setDeviceFilterName(name);
                            productInfo.setDeviceCode(bean.getProductType());
                            productInfo.setMinVersion(dc.getVersion());
                            productInfo.setProductName(bean.getDeviceTitle());
                            productInfo.setImgPath(bean.getDeviceImgMap().get("prem_banner"));
                            productInfos.add(productInfo);
                        }
                    }
                }

                addCapabilityDevice("prem", bean, dc, premDevices);
                addCapabilityDevice("alg_sink", bean, dc, algSinkDevices);
                addCapabilityDevice("wear_engine", bean, dc, wearEngineDevices);
            }
        }
        // The lists are handed over only after every bean is processed, so DeviceListManager
        // receives them complete.
        DeviceListManager.getInstance().setProductInfos(productInfos);
        DeviceListManager.getInstance().setHeartDevices(premDevices);
        DeviceListManager.getInstance().setSecondaryDevices(algSinkDevices);
        DeviceListManager.getInstance().setTertiaryDevices(wearEngineDevices);

    }


    /**
     * Adds a device only when the capability name equals type; the capability's version is set as
     * the device version, and its newVersion is copied too.
     */
    private void addCapabilityDevice(String type, DeviceTypeInfoBean bean, LocalDeviceCapability dc, List<HeartDeviceBean> deviceList) {
        if (type.equals(dc.getCapabilityName())) {
            String minVersion = dc.getVersion();
            HeartDeviceBean device = new HeartDeviceBean();
            device.setProductType(bean.getProductType());
            device.setName(bean.getDeviceTitle());
            device.setVersion(minVersion);
            device.setImgPath(bean.getDeviceImgMap().get("prem_banner"));
            device.setNewVersion(dc.getNewVersion());
            deviceList.add(device);
        }

    }

    /**
     * When the file is missing or the stored parse version is below 89, the asset is read directly
     * because the background copy may not have finished, and the version is then set to 89.
     * Example: with a stored 0, the asset is read, the copy is queued and 89 is saved; a later
     * refresh with the file present reads the file.
     */
    private String loadDeviceListJson() {
        File deviceFile = new File(StoragePaths.deviceListPath);
        int version = SimplePreferenceStore.getInt("parse_device_file_version", 0);
        String json;
        if (!deviceFile.exists() || version < 89) {
            Logger.info(TAG, "devicelist文件不存在 或版本较低");
            copyDeviceFilesAsync();
            // The asset name depends on the release flag, but copyDeviceFiles writes the release
            // asset to the file in both cases.
            if (DatabaseConfig.isReleaseVersion()) {

                json = AreaData.readAsset("device_list_release.json");
            } else {
                json = AreaData.readAsset("device_list.json");
            }
            SimplePreferenceStore.putInt("parse_device_file_version", 89);
        } else {
            json = FileUtils.readFileToString(StoragePaths.deviceListPath);

        }

        return json;
    }

    /**
     * The copy runs on the thread pool so refresh does not wait for the file writes.
     */
    private void copyDeviceFilesAsync() {
        ThreadPoolManager.instance.execute(() -> copyDeviceFiles());
    }

    /**
     * Copies the list asset to deviceListPath and the device_img asset directory to deviceImgDir.
     */
    private static void copyDeviceFiles() {
        FileUtils.copyAssetToFile(StoragePaths.deviceListPath, "device_list_release.json");

        AreaData.copyAssetDir("device_img", StoragePaths.deviceImgDir);

    }


    /**
     * The holder class builds the instance on first access, so the first call runs refresh and its
     * file or asset read on the calling thread.
     */
    public static synchronized DeviceTypeInfoManager getInstance() {
        return DeviceTypeInfoManagerHolder.instance;
    }

    /**
     * Starts from the device's own product type and returns 0 for a null device. For a usable
     * name, every prefix in every RealProductType group of that type is tested case-insensitively
     * with no early exit, so the last match wins. Example: name "XY-01" with group prefix "xy" and
     * real type 113, on a device with ECG auth support, returns 114.
     */
    public int getRealProductType(BltDevice device) {
        if (device == null) {
            return 0;
        }

        String deviceName = device.getDeviceName();
        int realProductTypeValue = device.getProductType();

        // A name equal to the device identifier counts as no name, and the device's own type is
        // returned.
        if (!TextUtils.isEmpty(deviceName) && !deviceName.equals(device.getDeviceIdentify())) {
            DeviceTypeInfoBean deviceTypeInfo = getDeviceTypeInfo(device.getProductType());
            if (deviceTypeInfo != null) {

                List<RealProductType> realProductTypeList = deviceTypeInfo.getRealProductType();

                if (realProductTypeList != null && realProductTypeList.size() > 0) {
                    for (RealProductType rg : realProductTypeList) {
                        List<String> deviceNames = rg.getDeviceNames();
                        for (String dn : deviceNames) {
                            if (deviceName.toLowerCase(Locale.ENGLISH).startsWith(dn.toLowerCase(Locale.ENGLISH))) {
                                realProductTypeValue = rg.getRealProductType();
                                if (DeviceStateManager.checkEcgAuthSupport(device) && realProductTypeValue == 113) {
                                    realProductTypeValue = realProductTypeValue + 1;
                                }
                            }
                        }
                    }
                }
            }
            Logger.info(TAG, "realProductTypeValue:" + realProductTypeValue);
        }

        return realProductTypeValue;
    }


    public List<DeviceTypeInfoBean> getDeviceTypeList() {
        return deviceTypeList;
    }


    /**
     * Returns the first bean whose name prefix matches, ignoring case. HashMap iteration order is
     * unspecified, so prefixes shared by beans give no fixed winner. A usable name with no match
     * returns 101; no usable name returns the device's own type.
     */
    public int getProductTypeByName(BltDevice device) {
        if (device == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(device.getDeviceName()) && !device.getDeviceName().equals(device.getDeviceIdentify())) {
            for (Map.Entry<Integer, DeviceTypeInfoBean> entry : deviceInfoMap.entrySet()) {
                DeviceTypeInfoBean value = entry.getValue();
                List<String> names = value.getDeviceNames();
                for (String name : names) {
                    if (device.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(name.toLowerCase(Locale.ENGLISH))) {
                        return value.getProductType();
                    }
                }
            }
            return 101;
        } else {
            return device.getProductType();
        }

    }

    /**
     * Unknown types log an error and return null; the methods below turn that null into false or
     * DEVICE_NONE.
     */
    public DeviceTypeInfoBean getDeviceTypeInfo(int productType) {
        if (deviceInfoMap.containsKey(productType)) {
            return deviceInfoMap.get(productType);
        }
        Logger.error(TAG, "没有对应的设备：" + productType);
        return null;
    }


    /**
     * The OS source is tested before HK; a type matching neither, or missing from the map, yields
     * DEVICE_NONE.
     */
    public DeviceSource getConnectType(int productType) {
        if (isFromOs(productType)) {
            return DeviceSource.DEVICE_FROM_OS;
        } else if (isFromHk(productType)) {
            return DeviceSource.DEVICE_FROM_HK;
        }

        return DeviceSource.DEVICE_NONE;
    }


    public boolean isFromOs(int productType) {
        DeviceTypeInfoBean typeInfo = getDeviceTypeInfo(productType);
        if (typeInfo == null) {
            return false;
        }
        return typeInfo.getDeviceConnectType() == DeviceSource.DEVICE_FROM_OS;

    }

    public boolean isFromHk(int productType) {
        DeviceTypeInfoBean typeInfo = getDeviceTypeInfo(productType);
        if (typeInfo == null) {
            return false;
        }
        return typeInfo.getDeviceConnectType() == DeviceSource.DEVICE_FROM_HK;

    }

    public boolean isWatch(int productType) {
        DeviceTypeInfoBean deviceInfo = getDeviceTypeInfo(productType);
        if (deviceInfo == null) {
            return false;
        }
        return DeviceTypeInfoBean.DEVICE_TYPE_WATCH == deviceInfo.getDeviceType();
    }

    public boolean isBand(int productType) {
        DeviceTypeInfoBean deviceInfo = getDeviceTypeInfo(productType);
        if (deviceInfo == null) {
            return false;
        }
        return DeviceTypeInfoBean.DEVICE_TYPE_BAND == deviceInfo.getDeviceType();
    }

    private static class DeviceTypeInfoManagerHolder {
        private static final DeviceTypeInfoManager instance = new DeviceTypeInfoManager();
    }

}
