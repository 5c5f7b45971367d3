/*
 * Lazily created singleton that keeps one current DeviceControl, chosen from a DeviceSource
 * derived from the product type. init reads the connected device and picks a controller;
 * onDeviceTypeChanged swaps the controller only when the source type differs from lastDeviceType.
 * Scan, connect and reconnect call that current controller, so init or updateByProductType must
 * run before them. removeDevice and startController build a controller for a given source without
 * changing the current one, and reset clears lastDeviceType so the next type update rebuilds.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.elranor.heartstudy.model.bean.DeviceTypeInfoBean;
import com.elranor.heartstudy.model.bean.LocalDeviceCapability;
import com.elranor.heartstudy.model.device.DeviceStateManager;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.DeviceTypeInfoManager;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.VersionBean;
import com.study.common.log.Logger;
import com.study.common.util.AppVersionUtils;
import com.study.common.util.TimeUtils;
import com.study.heart.util.PreferenceStore;

import java.util.List;
import java.util.Locale;

/**
 * 当重新连接设备后动态选择处理器
 */
public class DevicesManagerImpl implements DevicesManager{
    /**
     * volatile is needed for double-checked locking, so no thread sees a partly built instance.
     */
    private static volatile DevicesManagerImpl instance;

    private ConnectManager bltManager;
    private DeviceControl controller;

    private Context context;
    /**
     * -1 means no controller has been chosen yet; it is compared with DeviceSource.getType().
     */
    private int lastDeviceType = -1;

    public static DevicesManager getInstance() {
        if (instance == null) {
            synchronized (DevicesManagerImpl.class) {
                if (instance == null) {
                    instance = new DevicesManagerImpl();
                }
            }
        }
        return instance;
    }

    private DevicesManagerImpl() {
        bltManager = DeviceConnectManager.getInstance();
    }

    /**
     * 初始化
     * @param context 上下文
     */
    @Override
    public void init(Context context){
        this.context = context;
        BltDevice device = bltManager.getConnectedDevice();
        DeviceStateManager.updateDevice(device);
        // With no connected device, product type 0 is passed to the type lookup.
        updateByProductType(device != null ? device.getProductType() : 0);
    }

    /**
     * 根据产品类型 去决定使用哪个控制器
     * @param productType 设备类型
     */
    @Override
    public void updateByProductType(int productType) {
        DeviceSource connectType = DeviceTypeInfoManager.getInstance().getConnectType(productType);
        onDeviceTypeChanged(connectType);
    }

    @Override
    public void onDeviceTypeChanged(DeviceSource deviceSource) {
        int dt = deviceSource.getType();
        Logger.warn("DevicesManager", "mayUpdateController:" + dt);
        // If the type matches the last one, the existing controller is kept; reset sets -1 so the
        // next call always rebuilds.
        if (lastDeviceType != dt) {
            controller = null;
            switchController(context, deviceSource);
        }
    }

    private void switchController(Context context, DeviceSource type) {
        Logger.info("DevicesManager", "updateController: " + type);
        controller = createController(context, type);
        lastDeviceType = type.getType();
        bltManager.setSource(type);
    }

    /**
     * DEVICE_NONE logs an error and falls back to EmptyBridge.
     */
    private DeviceControl createController(Context context, DeviceSource type) {
         DeviceControl deviceControl = null;
        switch (type) {
            case DEVICE_FROM_OS:
                deviceControl = OpenSdkController.getInstance(context);
                break;
            case DEVICE_FROM_HK:
                deviceControl = HiHealthKitController.getInstance(context);
                break;
            case DEVICE_NONE:
                Logger.error("DevicesManager", "未知设备类型:" + type);
                deviceControl = EmptyBridge.getInstance(context);
                break;
        }
        return deviceControl;
    }

    @Override
    public void checkAuth(AuthCallback cb) {
        // Only an OpenSdkController runs its own auth check; any other controller, or none, is
        // answered by EmptyBridge.
        if (controller instanceof OpenSdkController) {
            controller.checkAuth(cb);
        } else {
            EmptyBridge.getInstance(context).checkAuth(cb);
        }
    }

    @Override
    public void startController(DeviceSource from) {
        // Builds a controller for the given source just to request auth; the current controller
        // and lastDeviceType stay unchanged.
        createController(context, from).requestAuth();
    }

    @Override
    public void startScan(ScanCallback callback) {
        Logger.info("DevicesManager", "BT->startScan:" + TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "扫描列表界面触发");
        // Only hands the callback to the current controller as its listener.
        controller.setListener(callback);
    }

    @Override
    public void scanAndConnect(String address, boolean fromReconnect) {
        Logger.info("DevicesManager", "scanAndConnectDevice:" + address);
        // The scanning flag is set before connecting so state observers see the scan in progress.
        DeviceConnectionState.setScanning(true);
        controller.connect(address, fromReconnect);
    }

    @Override
    public void connect(BltDevice device, ConnectStateListener connectStateListener) {
        Logger.info("DevicesManager", "connect() " + device.getDeviceIdentify());
        DeviceConnectionState.setScanning(true);
        controller.connectDevice(device, connectStateListener);
    }

    /**
     * The first capability named "prem" decides the result. If it has newVersion entries, the
     * first deviceNames prefix that matches the device name (case-insensitive) selects the
     * required version. For example, "ab12" matches prefix "AB", and the device soft version is
     * checked against that entry's version. With no entries, the base version is used instead. If
     * no prefix matches, the result is false.
     */
    @Override
    public boolean supportsPremium(BltDevice deviceBean) {
        DeviceTypeInfoManager typeInfoManager = DeviceTypeInfoManager.getInstance();
        DeviceTypeInfoBean deviceTypeInfo = typeInfoManager.getDeviceTypeInfo(deviceBean.getProductType());
        // Unknown product type means no capability data, so the answer is false.
        if (deviceTypeInfo == null) return false;
        List<LocalDeviceCapability> localDeviceCapabilities = deviceTypeInfo.getLocalDeviceCapabilities();
        Logger.debug("DevicesManager", "isSupportPrem:" + new Gson().toJson(localDeviceCapabilities));
        for (LocalDeviceCapability ldc : localDeviceCapabilities) {
            if ("prem".equals(ldc.getCapabilityName())) {
                String version = ldc.getVersion();
                List<VersionBean> newVersion = ldc.getNewVersion();
                if (newVersion != null && newVersion.size() > 0) {
                    Logger.info("DevicesManager", "" + new Gson().toJson(newVersion));
                    for (VersionBean versionBean : newVersion) {
                        for (String deviceName : versionBean.getDeviceNames()) {
                            // Locale.ENGLISH keeps lowercasing the same whatever the default
                            // locale, so prefix matches do not change with the device language.
                            if (deviceBean.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(deviceName.toLowerCase(Locale.ENGLISH))) {
                                return AppVersionUtils.isVersionAtLeast(versionBean.getVersion(), deviceBean.getDeviceSoftVersion());
                            }
                        }
                    }
                } else {
                    return AppVersionUtils.isVersionAtLeast(version, deviceBean.getDeviceSoftVersion());
                }
                // Stops after the first "prem" entry, so later entries with the same name are
                // never checked.
                break;
            }
        }
        Logger.info("DevicesManager", "不支持早搏特性");
        return false;
    }

    @Override
    public void reconnectCurrent() {
        BltDevice connectedDevice = DeviceConnectManager.getInstance().getConnectedDevice();
        if (connectedDevice == null) {
            Logger.info("DevicesManager", "无设备");
            return;
        }

        reconnect(connectedDevice);
    }

    @Override
    public void reconnect(BltDevice device) {
        if (device == null) {
            Logger.info("DevicesManager", "无设备");
            return;
        }

        // For OS-sourced devices on API level M and above, system location must be on before a
        // connection is tried.
        if (DeviceTypeInfoManager.getInstance().isFromOs(device.getProductType())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!BluetoothStateHelper.isLocationEnabled()) {
                Logger.info("DevicesManager", "系统定位未打开，无法进行设备连接");
                return;
            }
        }

        // Read once here, but the later checks call getDeviceState again.
        int connectState = DeviceConnectionState.getDeviceState();
        // 只有 未连接、不处于配对中 并且 蓝牙是已打开的状态 时 才重新回连
        if (connectState != 2
                && DeviceConnectionState.getMode() != 0
                && DeviceConnectionState.getDeviceState() != 1
                && DeviceConnectionState.getDeviceState() != -8
                && BluetoothStateHelper.getBluetoothState() == 2001) {
            Logger.warn("DevicesManager", "设备未连接：尝试重新连接设备");
            // Switching to the device's own source first makes the controller connect below belong
            // to that source.
            this.updateByProductType(device.getProductType());
            // The identify is kept before forgetDevice, which disconnects the device and drops its
            // stored state.
            String macAddress = device.getDeviceIdentify();
            forgetDevice(device);
            // Scanning is cleared here, whereas scanAndConnect and connect set it.
            DeviceConnectionState.setScanning(false);
            controller.connect(macAddress, true);
        }
    }

    @Override
    public void forgetDevice(BltDevice device) {
        // Forgetting without removeFlag disconnects and removes the stored state but writes no
        // preference flags.
        removeDevice(device, false);
    }

    @Override
    public void removeDevice(BltDevice device, boolean removeFlag) {
        if (removeFlag) {
            // removeFlag true: the device is handed to addDevice, scanning stops, and two
            // preferences keyed by the identify are written.
            bltManager.addDevice(device);

            bltManager.stopScan();

            //彻底忘掉设备时，注掉向后台上传数据的开关
            PreferenceStore.putBoolean(device.getDeviceIdentify() + "algorithm_sink", false);
            //彻底忘掉设备时，添加一个标志
            PreferenceStore.putBoolean(device.getDeviceIdentify(), true);
        }

        int productType = device.getProductType();
        Logger.info("DevicesManager", "removeDevice:" + productType);
        DeviceSource deviceSource = DeviceTypeInfoManager.getInstance().getConnectType(productType);

        // Disconnects through a controller for the device's own source, which may differ from the
        // current controller.
        DeviceControl dc = createController(context, deviceSource);
        dc.disconnect(device);

        // The stored state is dropped by identify after the disconnect call.
        DeviceStateManager.removeDeviceByUuid(device.getDeviceIdentify());
    }

    @Override
    public void reset() {
        bltManager.reset();
        DeviceStateKeeper.setDeviceInfo(null);
        // The controller field itself is kept; only the next type update replaces it.
        lastDeviceType = -1;
    }
}
