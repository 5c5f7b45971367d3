/*
 * Looks up a connected device for users enrolled in either study project and reports the outcome
 * through ConnectedDeviceCallback. getConnectedDevice checks enrollment in ProjectStatusStore and
 * asks HiHealthDeviceManager for its device list. dispatchResult then parses the JSON on the main
 * thread and reports the first device that is in connect state 2 and has a product type that
 * isDeviceConnectable accepts. A user in neither project gets no callback at all.
 */
package com.elranor.heartstudy.view.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.common.log.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class ConnectedDeviceManager {

    private ConnectedDeviceManager() {
    }

    /**
     * Holder idiom: the JVM creates the single instance on the first getInstance() call, with no
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final ConnectedDeviceManager instance = new ConnectedDeviceManager();
    }

    public static ConnectedDeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Bound to the main looper, so dispatchResult delivers onDeviceFound and onNoDevice on the UI
     * thread whatever thread the device list arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each dispatchResult run calls exactly one of these: onDeviceFound for the first match,
     * otherwise onNoDevice.
     */
    public interface ConnectedDeviceCallback {
        void onNoDevice();

        void onDeviceFound(BltDevice bltDevice);
    }

    /**
     * 获取连接设备
     */
    public void getConnectedDevice(final ConnectedDeviceCallback callback) {
        // A null callback returns before any query is made.
        if (callback == null) {
            return;
        }
        // 若已加入研究项目，则查找已连接设备
        if (ProjectStatusStore.isApneaJoined() || ProjectStatusStore.isHeartJoined()) {
            HiHealthDeviceManager.getInstance().getDeviceList(new HiHealthDeviceManager.DeviceListCallback() {
                @Override
                public void onResult(int errorCode, Object result) {
                    Logger.info("SportHealthConnectedDevcieManager", "errorCode:" + errorCode);
                    dispatchResult(errorCode, result, callback);
                }

                @Override
                public void onFailure() {
                    Logger.warn("SportHealthConnectedDevcieManager", "获取设备列表api没有响应");
                    // Unlike onResult, this path calls the callback directly on the thread that
                    // delivered the failure, not through mainHandler.
                    callback.onNoDevice();
                }
            });
        } else {
            Logger.info("SportHealthConnectedDevcieManager", "未加入研究项目，不查询设备");
        }
    }

    private void dispatchResult(final int errorCode, final Object result, final ConnectedDeviceCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean hasDevice = false;
                // Any non-zero error code skips parsing and ends in onNoDevice; on zero, result is
                // cast to a String holding a JSON array of BltDevice.
                if (errorCode == 0) {
                    String json = (String) result;
                    Type listType = new TypeToken<List<BltDevice>>() {
                    }.getType();
                    List<BltDevice> deviceList = new Gson().fromJson(json, listType);
                    if (deviceList != null && deviceList.size() > 0) {
                        for (BltDevice bltDevice : deviceList) {
                            // Only devices whose connect state equals 2 are checked further; for a
                            // list of [state 1, state 2 with type 0, state 2 with an accepted
                            // type], the third device is reported.
                            final int connected = 2;
                            if (connected == bltDevice.getDeviceConnectState()) {
                                if (isDeviceConnectable(bltDevice)) {
                                    hasDevice = true;
                                    callback.onDeviceFound(bltDevice);
                                    // Stops at the first qualifying device, so any later connected
                                    // device is never reported.
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!hasDevice) {
                    callback.onNoDevice();
                }
            }
        });
    }

    /**
     * A product type of 0 is rejected outright; any other type passes only if
     * DeviceTypeInfoManager reports it through isFromHk or isFromOs.
     */
    private boolean isDeviceConnectable(BltDevice bltDevice) {
        int type = DeviceTypeInfoManager.getInstance().getProductTypeByName(bltDevice);
        if (type == 0) {
            return false;
        } else if (DeviceTypeInfoManager.getInstance().isFromHk(type)) {
            return true;
        } else if (DeviceTypeInfoManager.getInstance().isFromOs(type)) {
            return true;
        }
        return false;
    }

}
