/*
 * Keeps the app's list of known wearable devices, keyed by device identifier and saved as JSON in
 * preferences, and takes a connected device through checks before it becomes the active device. A
 * connect callback enters updateDevice, which checks the app version and capability. It may then
 * confirm the device through WearKitManager, starts the detection algorithm and, on success,
 * switchToDevice caches, saves and syncs the device. Scan, error and disconnect callbacks instead
 * set a state value on the device and call removeDevice, which publishes it to
 * DeviceConnectionState, DeviceStateManager and RxBus. Failure paths call onDeviceBonded before
 * removeDevice, so the cached entry already holds the new state when it is broadcast.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wearengine.device.Device;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.bean.LocalDeviceCapability;
import com.elranor.heartstudy.model.bean.MinAppVersionBean;
import com.elranor.heartstudy.model.device.DeviceStateManager;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.elranor.heartstudy.util.CryptoUtil;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.elranor.heartstudy.util.StoragePaths;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.elranor.heartstudy.view.manager.hihealthkit.DeviceCapability;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.api.WearKitManager;
import com.study.heart.core.jni.AlgAsyncRunner;
import com.study.heart.core.jni.AlgDetectionJNI;
import com.study.heart.helper.DataSynchronizationHelper;
import com.study.heart.manager.RxBus;
import com.study.heart.model.bean.db.DeviceInfoBean;
import com.study.heart.model.dao.DeviceInfoManager;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.PreferenceStore;
import com.study.heart.util.AppInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * [设备连接管理]
 */
public class DeviceConnectManager implements ConnectManager {

    /**
     * 标识设备连接事件是否已处理
     */
    private boolean connectHandled;
    /**
     * 缓存最近连接的手环MAC地址
     */
    private String lastAddress;
    /**
     * 设备集合
     */
    private Map<String, BltDevice> deviceMap;
    /**
     * 连接配置
     */
    private DeviceSource connectConfig;

    /**
     * Runs once, on the first getInstance call; the saved list and last address are loaded before
     * the listener is registered, so a state callback can already find the current device.
     */
    private DeviceConnectManager() {
        connectHandled = false;
        // Insertion order matters: getConnectedDevice falls back to the last entry, and
        // updateCachedInfo re-inserts a device to move it to the end.
        deviceMap = new LinkedHashMap<>(8);
        // Restores the identifier of the device last switched to; updateCachedInfo writes it back
        // and reset clears it.
        lastAddress = PreferenceStore.getString("last_address", "");
        loadSavedDevices();
        registerStateListener();
    }

    /**
     * 注册监听
     */
    private void registerStateListener() {
        // Reacts only when the callback names the current device and reports a state different
        // from the stored one, so repeated callbacks with the same state do nothing.
        WearKitManager.getInstance().registerConnectStateListener(new WearKitManager.ConnectStateListener() {
            @Override
            public void onStateChanged(String deviceName, int i) {
                Logger.info("GlobalDataCenter", "deviceName:" + deviceName + "state:" + i);
                BltDevice device = getConnectedDevice();
                if (device != null && device.getDeviceName().equals(deviceName)
                        && device.getDeviceConnectState() != i) {
                    device.setDeviceConnectState(i);
                    // A new state of 2 hands the device to DevicesManagerImpl to reconnect; any
                    // other state resets the sync code to -1, cancels sync and broadcasts the
                    // device with its new state.
                    if (i == 2) {
                        DevicesManagerImpl.getInstance().reconnect(device);
                    } else {
                        Logger.info("GlobalDataCenter", "重置数据同步状态");
                        DeviceConnectionState.setDeviceCode(-1);
                        SyncManager.getInstance().cancelSync();
                        onDeviceBonded(device);
                        removeDevice(device);
                    }
                }
            }
        });
    }

    /**
     * 加载已保存的设备列表
     */
    private void loadSavedDevices() {
        // This is the JSON written by stopScan, which stores an empty string when the map is
        // empty.
        String devicesJson = PreferenceStore.getString("deviceinfo", "");


        Logger.debug("GlobalDataCenter", "DEVICE_INFO:" + devicesJson);

        // Only text containing the mDeviceName field is parsed, so an empty value or the text null
        // skips loading and the map stays empty.
        if (!TextUtils.isEmpty(devicesJson) && devicesJson.contains("mDeviceName")) {

            Type type = new TypeToken<List<BltDevice>>() {
            }.getType();
            List<BltDevice> deviceInfoList = GsonProvider.getGson().fromJson(devicesJson, type);

            Logger.debug("GlobalDataCenter", "deviceInfoList:" + GsonProvider.getGson().toJson(deviceInfoList));

            if (deviceInfoList != null && deviceInfoList.size() > 0) {
                for (BltDevice device : deviceInfoList) {
                    // When DatabaseConfig is disabled, DeviceTypeInfoManager recomputes the
                    // product type instead of keeping the saved value.
                    if (!DatabaseConfig.isEnabled()) {
                        device.setProductType(DeviceTypeInfoManager.getInstance().getProductTypeByName(device));
                    }
                    // Every restored device starts at state 3 whatever was saved; a later entry
                    // with the same identifier replaces an earlier one.
                    device.setDeviceConnectState(3);
                    deviceMap.put(device.getDeviceIdentify(), device);
                }
            }
        }
    }

    /**
     * The instance, and with it the constructor's loading and listener registration, is created on
     * the first getInstance call, and JVM class initialisation makes that happen once even across
     * threads.
     */
    private static class InstanceHolder {
        private static final DeviceConnectManager INSTANCE = new DeviceConnectManager();
    }

    /**
     * 获取单例对象
     *
     * @return 单例
     */
    public static ConnectManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取设备连接配置信息
     */
    @Override
    public DeviceSource getSource() {
        return connectConfig;
    }

    /**
     * 设置设备连接配置
     */
    @Override
    public void setSource(DeviceSource deviceSource) {
        // deviceSource must not be null, because its type is read at once and passed to
        // DeviceStateKeeper.
        connectConfig = deviceSource;
        DeviceStateKeeper.setDeviceType(deviceSource.getType());
    }

    /**
     * 从设备集合中移除设备
     *
     * @param device 设备
     */
    @Override
    public void addDevice(BltDevice device) {
        // A device arriving with state 2 sets the shared state to 3, whether or not it is known.
        if (2 == device.getDeviceConnectState()) {
            DeviceConnectionState.setDeviceState(3);
        }

        String deviceMac = device.getDeviceIdentify();
        // A known device is dropped from the map; if it is also the last-used device and of the HK
        // type, it is broadcast with state 3. lastAddress keeps the identifier, so
        // getConnectedDevice returns null until another device is cached.
        if (deviceMap.containsKey(deviceMac)) {
            deviceMap.remove(deviceMac);
            if (lastAddress.equals(device.getDeviceIdentify()) &&
                    DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType())) {
                device.setDeviceConnectState(3);
                removeDevice(device);
            }
        }
    }

    /**
     * 通知设备状态变更
     *
     * @param device 设备
     */
    @Override
    public void removeDevice(BltDevice device) {
        if (device == null) {
            return;
        }
        // Every broadcast clears connectHandled, so the next state-2 callback in updateDevice is
        // processed again.
        connectHandled = false;
        Logger.warn("GlobalDataCenter", "notifyObservers-> " + new Gson().toJson(device));

        // State 1 is kept out of the shared state here; startScan sets it on the device only, so
        // the shared value keeps its earlier state.
        if (1 != device.getDeviceConnectState()) {
            DeviceConnectionState.setDeviceState(device.getDeviceConnectState());
        }
        //更新设备状态
        DeviceStateManager.updateDevice(device);
        // Posts the device on RxBus under code 30000, after DeviceStateManager has been updated.
        RxBus.getInstance().post(30000, device);
    }

    /**
     * 处理扫描完成
     *
     * @param address     设备Mac地址
     * @param connectable 是否可连接
     */
    @Override
    public void onScanResult(String address, boolean connectable) {
        Logger.info("GlobalDataCenter", "handleScanFinished " + address + " " + connectable);

        // Mode is set to 1 for every scan result, even for an unknown address.
        DeviceConnectionState.setMode(1);
        if (!connectable) {
            if (deviceMap.containsKey(address)) {
                int currentState = DeviceConnectionState.getDeviceState();
                // Shared states 2 and 1 are left untouched; otherwise the cached device gets state
                // 4 and is broadcast.
                if (currentState == 2 ||
                        currentState == 1) {
                    return;
                }
                BltDevice device = deviceMap.get(address);
                device.setDeviceConnectState(4);
                // connectable is always false inside this branch, so the error code is always -4.
                device.setErrorcode(connectable ? 0 : -4);
                removeDevice(device);
            }
        }
    }

    /**
     * 开启扫描
     *
     * @param address 需要扫描的Mac地址
     */
    @Override
    public void startScan(String address) {
        Logger.info("GlobalDataCenter", "BT->startScan:"
                + TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "App自动触发或重新连接触发");
        Logger.info("GlobalDataCenter", "想要连接的设备" + address);
        // Mode 0 is set first; a known device then gets state 1 and error 0 and is broadcast,
        // which also clears connectHandled.
        DeviceConnectionState.setMode(0);
        if (deviceMap.containsKey(address)) {
            BltDevice device = deviceMap.get(address);
            device.setDeviceConnectState(1);
            device.setErrorcode(0);
            removeDevice(device);
        }
    }

    @Override
    public void clearDevices() {
        // Only sets the mode to 1; the device map is not changed.
        DeviceConnectionState.setMode(1);
    }

    /**
     * 处理连接回调
     *
     * @param device 连接的设备
     */
    @Override
    public void updateDevice(BltDevice device) {
        Logger.warn("GlobalDataCenter", "handleOnConnected " + device.toString());
        // Only a device reporting state 2 is processed; any other state returns without a change.
        if (2 != device.getDeviceConnectState()) {
            return;
        }

        //防止重复处理连接成功
        if (connectHandled) {
            return;
        }

        // The flag stays set through the asynchronous API check, device lookup and algorithm
        // start, so repeated callbacks in that time are ignored until removeDevice or
        // switchToDevice clears it.
        connectHandled = true;
        // Product types are set first because the version and capability checks look up type info
        // by product type.
        device.setProductType(DeviceTypeInfoManager.getInstance().getProductTypeByName(device));
        device.setRealProductType(DeviceTypeInfoManager.getInstance().getRealProductType(device));
        // Each failed check gives its own state, -9 for the app version and -6 for capability; the
        // cached copy is synced, the device is broadcast and polling stops.
        if (!isAppVersionSupported(device)) {
            Logger.info("GlobalDataCenter", "app版本过低");
            device.setDeviceConnectState(-9);
            onDeviceBonded(device);
            removeDevice(device);

            DeviceStateMonitor.getInstance().stopPolling();
            return;
        }

        if (!isCapabilitySupported(device)) {
            device.setDeviceConnectState(-6);
            onDeviceBonded(device);
            removeDevice(device);

            DeviceStateMonitor.getInstance().stopPolling();
            return;
        }

        if (DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType()) &&
                DeviceConnectionState.getDeviceState() == 2) {      //与之前状态一致：不需要处理
            Logger.info("GlobalDataCenter", "与之前状态一致：不需要处理");
            return;
        }
        // The JNI instance is obtained before the static testJni call, whose result is only
        // logged.
        AlgDetectionJNI.getInstance();
        Logger.info("GlobalDataCenter", "JNI->version:: " + AlgDetectionJNI.testJni());

        Logger.info("GlobalDataCenter", "重置数据同步状态");
        // Any running sync is cancelled and the sync code reset to -1 before the new device is set
        // up.
        DeviceConnectionState.setDeviceCode(-1);
        SyncManager.getInstance().cancelSync();

        boolean kitSupported = WearKitManager.getInstance().checkSupport(device.getProductType(), device.getDeviceName());
        boolean ecgSensorSupported = DeviceStateManager.isCapabilitySupported(device, "ecg_sensor");

        // If ECG auth, the kit or the ecg_sensor capability applies, the device must pass
        // WearKitManager's API check and bonded-device lookup before the algorithm starts;
        // otherwise the algorithm starts at once.
        if (DeviceStateManager.checkEcgAuthSupport(device) || kitSupported || ecgSensorSupported) {
            WearKitManager.getInstance().checkApi(new WearKitManager.ApiCheckCallback() {
                @Override
                public void onResult(int i) {
                    if (i == 0) {
                        WearKitManager.getInstance().connectBondedDevice(device.getDeviceName(), new WearKitManager.DeviceCallback() {
                            @Override
                            public void onSuccess(List<Device> list) {
                                Logger.info("GlobalDataCenter", "HiWearKitManager.OnGetDeviceListener  onSuccess");
                                initAlgorithm(device);
                            }

                            @Override
                            public void onError(int i) {
                                Logger.info("GlobalDataCenter", "HiWearKitManager.OnGetDeviceListener  onError," + i);
                                DeviceStateMonitor.getInstance().stopPolling();
                                // Lookup error codes map to device states: 8 to 1002, 7 or 9 to
                                // -10, 2 or 14 to -11, 3 to -12 and any other to -13, each
                                // followed by a cache sync and broadcast. For example, error 14
                                // leaves the device at -11.
                                if (8 == i) {
                                    device.setDeviceConnectState(1002);
                                    onDeviceBonded(device);
                                    removeDevice(device);
                                } else if (7 == i ||
                                        9 == i) {
                                    device.setDeviceConnectState(-10);
                                    onDeviceBonded(device);
                                    removeDevice(device);
                                } else if (2 == i ||
                                        14 == i) {
                                    device.setDeviceConnectState(-11);
                                    onDeviceBonded(device);
                                    removeDevice(device);
                                } else if (3 == i) {
                                    device.setDeviceConnectState(-12);
                                    onDeviceBonded(device);
                                    removeDevice(device);
                                } else {
                                    device.setDeviceConnectState(-13);
                                    onDeviceBonded(device);
                                    removeDevice(device);
                                }
                            }
                        });
                    } else {
                        // A nonzero API check result ends with state -11.
                        device.setDeviceConnectState(-11);
                        onDeviceBonded(device);
                        removeDevice(device);
                    }
                }
            });
        } else {      //初始化算法
            initAlgorithm(device);
        }
    }

    /**
     * 初始化算法
     *
     * @param device 当前设备
     */
    private void initAlgorithm(BltDevice device) {
        // Shared state -8 marks the algorithm start; updateState and isConnected treat it like a
        // connection in progress.
        DeviceConnectionState.setDeviceState(-8);
        startJniDetection(device, new AlgAsyncRunner.JniCallback() {
            @Override
            public void onJNICallback(Object result) {
                //初始化算法后还处于连接中，才处理回调
                if (DeviceConnectionState.getDeviceState() != -8) {
                    Logger.info("GlobalDataCenter", "设备已断连, connectState:" + DeviceConnectionState.getDeviceState());
                    return;
                }
                // The callback result must be a Byte; a flag of 0 fails the device with state -7,
                // and any other value switches to it.
                byte flag = (Byte) result;
                Logger.info("GlobalDataCenter", "flag:: " + flag);
                if (flag == 0) {
                    device.setDeviceConnectState(-7);
                    onDeviceBonded(device);
                    removeDevice(device);
                } else {
                    switchToDevice(device);
                }
            }
        });
    }

    /**
     * 判断app版本是否支持
     */
    private boolean isAppVersionSupported(BltDevice device) {
        DeviceTypeInfoBean deviceTypeInfo = DeviceTypeInfoManager.getInstance()
                .getDeviceTypeInfo(device.getProductType());
        // A product type with no type info counts as supported.
        if (deviceTypeInfo == null) {
            return true;
        }

        List<MinAppVersionBean> minAppVersions = deviceTypeInfo.getMinAppVersion();
        if (minAppVersions != null && minAppVersions.size() > 0) {
            // The first name prefix that matches the device name decides, and later entries are
            // not checked. For example, with prefix "ABC", version code 300 and device "ABC-1",
            // app version 250 gives false and 300 gives true.
            for (MinAppVersionBean minAppVersion : minAppVersions) {
                List<String> deviceNameList = minAppVersion.getDeviceNames();
                if (deviceNameList != null && deviceNameList.size() > 0) {
                    for (String deviceName : deviceNameList) {
                        if (device.getDeviceName().startsWith(deviceName)) {
                            int versionCode = AppInfo.getVersionCode(MyApplication.getAppContext());
                            return versionCode >= minAppVersion.getVersionCode();
                        }
                    }
                }
            }
        }

        // With no matching prefix, no minimum applies.
        return true;
    }

    /**
     * 切换到设备
     */
    private void switchToDevice(BltDevice device) {
        // With an empty token, only the global state is set to 3 and the flag is cleared, so a
        // later connect is handled again. The device is not cached, saved or synced.
        if (MyApplication.isTokenEmpty()) {
            DeviceConnectionState.setDeviceState(3);
            connectHandled = false;
            return;
        }

        // The device is cached and the list saved before the broadcast, so listeners and
        // getConnectedDevice see it as the current device; sync starts after the device_switch
        // event.
        updateCachedInfo(device);

        removeDevice(device);

        EventCenter.notifyEvent("device_switch");
        SyncManager.getInstance().startSync(true);

        // The database row is written after sync has started; the connecting flag is cleared and
        // the enabled flag set at the end.
        saveDeviceToDb(device);

        DeviceConnectionState.setConnecting(false);
        DeviceConnectionState.setEnabled(true);

        // DeviceStateMonitor starts only while the app is in the foreground.
        if (MyApplication.getForeground()) {
            DeviceStateMonitor.getInstance().start();
        }
    }

    /**
     * 更新缓存设备信息
     *
     * @param device 设备
     */
    private void updateCachedInfo(BltDevice device) {
        Logger.debug("GlobalDataCenter", "mayUpdateCachedInfo, upload:"
                + GsonProvider.getGson().toJson(device) + ", map:"
                + GsonProvider.getGson().toJson(deviceMap));

        // The identifier goes to preferences at once, so it survives a restart as the last device.
        lastAddress = device.getDeviceIdentify();
        PreferenceStore.putString("last_address", lastAddress);
        // LinkedHashMap keeps a key's first position when it is put again, so the entry is removed
        // first to move it to the end. For example, map A, B with A updated becomes B, A.
        if (deviceMap.containsKey(device.getDeviceIdentify())) {
            deviceMap.remove(device.getDeviceIdentify());
        }
        deviceMap.put(device.getDeviceIdentify(), device);

        // stopScan here only writes the device list to preferences.
        stopScan();

        Logger.info("GlobalDataCenter", "DeviceSoftVersion->" + device.getDeviceSoftVersion());

        MyApplication.setSecondaryToken(device.getDeviceName());
    }

    /**
     * 保存设备列表
     */
    @Override
    public void stopScan() {
        //保存设备列表
        String deviceInfo = new Gson().toJson(getDevices());
        Logger.info("GlobalDataCenter", "保存设备列表：" + deviceInfo);
        // An empty map stores an empty string rather than the text null that Gson writes for the
        // null list from getDevices.
        PreferenceStore.putString("deviceinfo", deviceMap.isEmpty() ? "" : deviceInfo);
    }

    /**
     * 更新缓存设备信息
     *
     * @param device 设备
     */
    @Override
    public void onDeviceDiscovered(BltDevice device) {
        // A null device is ignored; otherwise it becomes the last device and the list is saved.
        if (null != device) {
            updateCachedInfo(device);
        }
    }

    /**
     * 获取设备集合
     */
    @Override
    public List<BltDevice> getDevices() {
        // Returns null, not an empty list, when the map is empty, so callers must check. Otherwise
        // the devices come in insertion order, with the most recently cached last.
        if (deviceMap.isEmpty()) {
            return null;
        }
        List<BltDevice> bltDevices = new ArrayList<>(0);
        for (String key : deviceMap.keySet()) {
            bltDevices.add(deviceMap.get(key));
        }
        return bltDevices;
    }

    /**
     * 保存设备信息到数据库
     *
     * @param device 设备
     */
    private void saveDeviceToDb(BltDevice device) {
        DeviceInfoManager infoManager = DeviceInfoManager.getInstance();
        // An existing row for the identifier is reused, so saving the same device again updates it
        // instead of adding a row.
        DeviceInfoBean bean = infoManager.findByMac(device.getDeviceIdentify());
        if (bean == null) {
            bean = new DeviceInfoBean();
        }
        bean.setDeviceVersion(device.getDeviceSoftVersion());
        bean.setMac(device.getDeviceIdentify());
        bean.setProductType(device.getRealProductType());
        // The bind time is the identifier and the current time in milliseconds joined by a bar, as
        // in <identifier>|<millis>, then encrypted with CryptoUtil.
        String bindInfo = device.getDeviceIdentify() + "|" + System.currentTimeMillis();
        bean.setMacBindTime(CryptoUtil.encrypt(bindInfo));
        // isUpload is reset to 0 on every save; the upload is tried only when the network is
        // connected.
        bean.setIsUpload((byte) 0);

        infoManager.save(bean);
        if (NetworkUtils.isConnected()) {
            DataSynchronizationHelper.getInstance().uploadDeviceInfo(bean);
        }
    }

    /**
     * 判断设备是否支持相关能力
     *
     * @param device 设备
     * @return true, 支持
     */
    private boolean isCapabilitySupported(BltDevice device) {
        //手机端判断和手环端是否有心电能力
        DeviceTypeInfoBean deviceTypeInfoByDeviceInfo = DeviceTypeInfoManager
                .getInstance().getDeviceTypeInfo(device.getProductType());
        // Unlike the app version check, a product type with no type info counts as unsupported.
        if (deviceTypeInfoByDeviceInfo == null) {
            return false;
        }

        // Only types that connect through DEVICE_FROM_HK are checked; all other types pass.
        if (DeviceSource.DEVICE_FROM_HK == deviceTypeInfoByDeviceInfo.getDeviceConnectType()) {
            // Without a capability string, the device's software version is compared with each
            // local capability named heart, and any heart entry whose version is met is enough.
            if (TextUtils.isEmpty(device.getDeviceCapability())) {
                //判断手环设备软件版本是否支持
                String deviceSoftVersion = device.getDeviceSoftVersion();
                for (LocalDeviceCapability localDeviceCapability :
                        deviceTypeInfoByDeviceInfo.getLocalDeviceCapabilities()) {
                    if ("heart".equals(localDeviceCapability.getCapabilityName())) {
                        // Versions are compared part by part as numbers, so "2.10.0" is at least
                        // "2.9.5". A missing version is unsupported.
                        if (AppVersionUtils.isVersionAtLeast(localDeviceCapability.getVersion(), deviceSoftVersion)) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                // With a capability string, the JSON is parsed into DeviceCapability and its
                // support_atrial_operator flag decides.
                DeviceCapability deviceCapability = GsonProvider.getGson()
                        .fromJson(device.getDeviceCapability(), DeviceCapability.class);
                return deviceCapability.isSupport_atrial_operator();
            }
        } else {
            return true;
        }
    }

    /**
     * 启动检测的JNI方法
     */
    private void startJniDetection(BltDevice device, AlgAsyncRunner.JniCallback callback) {
        // The product type selects the type info whose PPG amplitude limits go to the algorithm,
        // along with the fixed support file paths and the premium flag; the callback receives the
        // result.
        int productType = device.getProductType();
        DeviceTypeInfoBean deviceTypeInfoBean = DeviceTypeInfoManager.getInstance().getDeviceTypeInfo(productType);

        //设置支持的参数
        AlgAsyncRunner.getInstance().setProductModelPara(productType, true, StoragePaths.supportIndicesPath,
                StoragePaths.supportCoefPath, StoragePaths.supportVectorsPath,
                DevicesManagerImpl.getInstance().supportsPremium(device),
                deviceTypeInfoBean.getMaxPPGAmpRange(), deviceTypeInfoBean.getMinPPGAmpRange(), callback);
    }

    /**
     * 同步缓存设备的连接状态
     *
     * @param device device
     */
    @Override
    public void onDeviceBonded(BltDevice device) {
        String deviceMac = device.getDeviceIdentify();
        int stateCode = device.getDeviceConnectState();
        //更新设备连接状态
        if (deviceMap.containsKey(deviceMac) && stateCode != 2) {
            BltDevice initialDevice = deviceMap.get(deviceMac);
            if (stateCode != initialDevice.getDeviceConnectState()) {
                initialDevice.setDeviceConnectState(stateCode);
            }
        }
    }

    /**
     * 更新缓存设备的能力集、软件版本和名称
     *
     * @param device 当前设备
     */
    @Override
    public void onDeviceUnbonded(BltDevice device) {
        String address = device.getDeviceIdentify();
        BltDevice bltDevice;
        // A device at state 2 that fails the capability check takes the -6 failure path; otherwise
        // its cached copy is refreshed.
        if (device.getDeviceConnectState() == 2 && !isCapabilitySupported(device)) {
            device.setDeviceConnectState(-6);
            onDeviceBonded(device);
            removeDevice(device);

            DeviceStateMonitor.getInstance().stopPolling();
        } else {
            if (deviceMap.containsKey(address)) {
                bltDevice = deviceMap.get(address);
                boolean updated = false;

                String deviceCapability = device.getDeviceCapability();
                // The capability is replaced only by a non-empty, different value.
                if (!TextUtils.equals(bltDevice.getDeviceCapability(), deviceCapability) &&
                        !TextUtils.isEmpty(deviceCapability)) {
                    Logger.info("GlobalDataCenter", "能力集capability不一样，old:"
                            + bltDevice.getDeviceCapability() + ", new:" + deviceCapability);
                    bltDevice.setDeviceCapability(deviceCapability);
                    updated = true;
                }

                String deviceSoftVersion = device.getDeviceSoftVersion();
                // The software version is copied whenever it differs, even to an empty or null
                // value.
                if (!TextUtils.equals(bltDevice.getDeviceSoftVersion(), deviceSoftVersion)) {
                    bltDevice.setDeviceSoftVersion(deviceSoftVersion);
                    updated = true;
                }

                String deviceName = device.getDeviceName();
                // The name is replaced only by a non-empty, different value.
                if (!TextUtils.isEmpty(deviceName) && !TextUtils.equals(
                        bltDevice.getDeviceName(), deviceName)) {
                    bltDevice.setDeviceName(deviceName);
                    updated = true;
                }
                // The list is written to preferences only when a field changed.
                if (updated) {
                    stopScan();
                }
            }
        }
    }

    /**
     * 处理断开连接回调
     *
     * @param device device
     */
    @Override
    public void onDeviceDisconnected(BltDevice device) {
        //已连接状态下断连，不修改原状态
        if (device.getDeviceConnectState() != 2) {
            // For any state other than 2, sync is cancelled, the shared state takes the device's
            // state and the device is broadcast.
            int deviceConnectState = device.getDeviceConnectState();
            Logger.info("GlobalDataCenter", "getDeviceConnectState()" + deviceConnectState);
            Logger.info("GlobalDataCenter", "重置数据同步状态");
            DeviceConnectionState.setDeviceCode(-1);
            SyncManager.getInstance().cancelSync();
            //更新设备连接状态
            DeviceConnectionState.setDeviceState(deviceConnectState);
            removeDevice(device);
        }

        // The cached copy is synced in every case; a device at 2 leaves it unchanged.
        onDeviceBonded(device);
    }

    /**
     * 根据设备MAC判断设备是否已保存
     *
     * @param macAddress 设备MAC
     */
    @Override
    public boolean isBonded(String macAddress) {
        return deviceMap.containsKey(macAddress);
    }

    /**
     * 根据mac地址标注不可连接
     *
     * @param address 设备的mac地址
     * @param code    错误码
     */
    @Override
    public void updateState(String address, int code) {
        // Works like onScanResult, but shared state -8 is also left alone, and the device gets
        // state 6 with the given error code.
        DeviceConnectionState.setMode(1);
        if (deviceMap.containsKey(address)) {
            int currentState = DeviceConnectionState.getDeviceState();
            if (currentState == 2 ||
                    currentState == 1 ||
                    DeviceConnectionState.getDeviceState() == -8) {
                return;
            }
            BltDevice device = deviceMap.get(address);
            device.setDeviceConnectState(6);
            device.setErrorcode(code);
            removeDevice(device);
        }
    }

    /**
     * 未连接模式下处于已连接状态时，修改连接状态
     */
    @Override
    public boolean isScanning() {
        int currentState = DeviceConnectionState.getDeviceState();
        Logger.warn("GlobalDataCenter", "BondStateCallback: currentState:" + currentState);

        // Only in mode 1 with shared state 2 is the state lowered to 3 and true returned;
        // otherwise nothing changes.
        if (DeviceConnectionState.getMode() == 1 &&
                currentState == 2) {
            DeviceConnectionState.setDeviceState(3);
            return true;
        }

        return false;
    }

    /**
     * 判断设备是否处于连接中或连接成功
     */
    @Override
    public boolean isConnected() {
        int currentState = DeviceConnectionState.getDeviceState();
        // Shared states 1, -8 and 2 return true and also set mode 1 as a side effect.
        if (currentState == 1 ||
                currentState == -8 ||
                currentState == 2) {
            Logger.warn("GlobalDataCenter", "正在连接中111或已连接成功");
            DeviceConnectionState.setMode(1);
            return true;
        }
        return false;
    }

    /**
     * 处理设备错误
     *
     * @param code 错误码
     */
    @Override
    public void onDeviceType(int code) {
        Logger.info("GlobalDataCenter", "handleDeviceError " + code);
        // Only error codes 300004 and 125004 act: the current device, if any, is set to state 3
        // and broadcast; other codes are only logged.
        if (code == 300004 ||
                code == 125004) {
            BltDevice device = getConnectedDevice();
            if (device != null) {
                device.setDeviceConnectState(3);
                removeDevice(device);
            }
        }
    }

    /**
     * 获取当前设备
     */
    @Override
    public BltDevice getConnectedDevice() {
        // With no saved address, the last device in insertion order is used, and its identifier is
        // kept in memory only, not in preferences.
        if (TextUtils.isEmpty(lastAddress)) {
            List<BltDevice> devices = getDevices();
            if (null != devices && !devices.isEmpty()) {
                BltDevice device = devices.get(devices.size() - 1);
                lastAddress = device.getDeviceIdentify();
                return device;
            }
            return null;
        }
        // An address that is no longer in the map gives null.
        return !deviceMap.containsKey(lastAddress) ? null : deviceMap.get(lastAddress);
    }

    /**
     * 移除设备记录
     */
    @Override
    public void reset() {
        // Clears the map and the last address, in memory and in preferences; the saved device list
        // keeps its old content until stopScan writes it again.
        deviceMap.clear();
        lastAddress = "";
        PreferenceStore.putString("last_address", "");
    }
}
