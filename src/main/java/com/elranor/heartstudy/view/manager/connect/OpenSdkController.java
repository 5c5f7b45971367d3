/*
 * Connects devices through a bridge that needs a bond id, which it fetches over AIDL from
 * HeartStudyAidlManager before any scan or connect. startScan waits one second, requests the bond
 * id, then waits another second and scans with the key "address,bondId". onScanTimeout strips that
 * key back to the bare address before the base class sees it. connectDevice first fetches a
 * missing bond id and then calls itself again. A single instance is created lazily with the first
 * caller's context, and all delayed steps run on the base class handler.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;
import android.text.TextUtils;

import com.elranor.heartstudy.model.bean.LocalDeviceInfo;
import com.elranor.heartstudy.view.manager.HeartStudyAidlManager;
import com.study.common.log.Logger;

/**
 * 代理 第三方
 */
public class OpenSdkController extends DeviceController {
    private static volatile OpenSdkController instance;
    private Context context;

    private OpenSdkController(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; contexts passed on
     * later calls are ignored.
     */
    static OpenSdkController getInstance(Context context) {
        if (instance == null) {
            synchronized (OpenSdkController.class) {
                if (instance == null) {
                    instance = new OpenSdkController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected DeviceBridge createBridge(Context context) {
        return new OpenSdkBridge(context, this);
    }

    @Override
    protected void startScan(final String address) {
        // The delay comes before the bond-id request, and scheduleRetry adds a second delay after
        // it, so the bridge scan starts no sooner than two seconds after this call.
        runDelayed(() -> retryScan(address));
    }

    private void retryScan(final String address) {
        // BondCallback sends an empty bond id, a missing service or a bind error to onConnectError
        // with the matching LocalDeviceInfo code; only a non-empty id reaches handleBondId.
        HeartStudyAidlManager.getInstance().requestBondId(address, new BondCallback(address) {
            @Override
            void handleBondId(String bondId) {
                onBondIdPrepared(address, bondId);
            }
        });
    }

    private void onBondIdPrepared(String address, String bondId) {
        //格式 address,bondid
        String key = address + "," + bondId;
        Logger.info("DeviceController", "onBondIdPrepared " + key);
        scheduleRetry(key);
    }

    private void scheduleRetry(final String key) {
        runDelayed(() -> bridge.scan(key));
    }

    private void runDelayed(Runnable runnable) {
        // Every delayed step in this class goes through here with the same 1000 ms delay on the
        // shared handler.
        handler.postDelayed(runnable, 1 * 1000);
    }


    @Override
    protected void onScanTimeout(String address) {
        //格式 address,bondid -> address
        String value = address.contains(",") ? address.substring(0, address.indexOf(",")) : address;
        super.onScanTimeout(value);
    }

    @Override
    public void onDeviceConnected(BltDevice device) {
        super.onDeviceConnected(device);
        // The AIDL service is unbound only after the base class has handled the connection.
        HeartStudyAidlManager.getInstance().unbindService();
    }

    @Override
    public void onConnectStateChanged(BltDevice device, int newState) {
        // A device whose stored state is 6 is disconnected at once. Otherwise a device that
        // connectManager does not report as bonded is disconnected unless its state is 1 or 2. A
        // bonded device gets no action here.
        if (isConnectFailed(device, newState)) {
            //未绑定运动健康或之前未成功连接过此设备时，调用移除设备接口，防止重连
            Logger.error("DeviceController", "未绑定运动健康或之前未成功连接过此设备时，调用移除设备接口，防止重连");
            bridge.disconnect(device.getDeviceIdentify());
        } else if (!connectManager.isBonded(device.getDeviceIdentify())) {
            if (device.getDeviceConnectState() != 1 && device.getDeviceConnectState() != 2) {
                bridge.disconnect(device.getDeviceIdentify());
            }
        }
    }

    private boolean isConnectFailed(BltDevice device, int newState) {
        return device.getDeviceConnectState() == 6;
    }


    @Override
    public void connectDevice(BltDevice device, ConnectStateListener listener) {
        //判断device中带的bondId是否为空

        if (TextUtils.isEmpty(device.getBondId())) {
            fetchBondId(device, listener);
        } else {
            //正常流程
            super.connectDevice(device, listener);
        }
    }

    private void fetchBondId(final BltDevice device, ConnectStateListener listener) {
        Logger.debug("DeviceController", "getBondId " + device.getDeviceIdentify());
        final String deviceIdentify = device.getDeviceIdentify();//取得address
        // Failures here go only to the listener, each with its LocalDeviceInfo code, and not to
        // onConnectError as the BondCallback failures do.
        HeartStudyAidlManager.getInstance().requestBondId(deviceIdentify, new HeartStudyAidlManager.AidlCallback() {
            @Override
            public void onBondId(String bondId) {
                if (TextUtils.isEmpty(bondId)) {
                    dispatchResult(deviceIdentify, LocalDeviceInfo.ERROR_BONID_ISNULL, listener);
                } else {
                    device.setBondId(bondId);
                    connectDevice(device, listener);
                }
            }

            @Override
            public void onServiceNotFound() {
                dispatchResult(deviceIdentify, LocalDeviceInfo.ERROR_AIDL_ISNULL, listener);
            }

            @Override
            public void onBindError() {
                dispatchResult(deviceIdentify, LocalDeviceInfo.ERROR_NORMAL, listener);
            }
        });

    }

    private void dispatchResult(String deviceIdentify, int errorCode, ConnectStateListener listener) {
        // With a null listener the error is dropped.
        if (listener != null) {
            listener.onConnectError(deviceIdentify, errorCode);
        }
    }


    @Override
    public void checkAuth(AuthCallback callback) {
        Logger.info("DeviceController", "checkAuth");
        if (callback != null) {
            // Access is granted at once without any check; a null callback is skipped.
            callback.onGranted();  //直接授权
        }
    }

    private void notifyError(String deviceIdentify, int errorCode) {
        onConnectError(deviceIdentify, errorCode);
    }

    @Override
    public void onConnectError(String sn, int error) {
        // Code 500003 takes its own path; every other code updates connectManager's state for the
        // device.
        if (error == 500003) {
            handleSpecialError(error);
        } else {
            connectManager.updateState(sn, error);
        }
    }

    private void handleSpecialError(int error) {
        Logger.error("DeviceController", "handleSpecialError " + error);
        // Posting runs the recovery on the handler's thread. It acts only if a scan is still
        // running at that point: it restarts the scan for the connected device, forgets that
        // device, and then requests a new bond id to scan again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectManager.isScanning()) {
                    String deviceIdentify = connectManager.getConnectedDevice().getDeviceIdentify();
                    DeviceConnectManager.getInstance().startScan(deviceIdentify);
                    DevicesManagerImpl.getInstance().forgetDevice(connectManager.getConnectedDevice());
                    retryScan(deviceIdentify);
                }
            }
        });
    }

    /**
     * The class is inner, not static, so notifyError reaches the enclosing controller's
     * onConnectError.
     */
    abstract class BondCallback implements HeartStudyAidlManager.AidlCallback {
        private String deviceIdentify;

        BondCallback(String deviceIdentify) {
            this.deviceIdentify = deviceIdentify;
        }

        @Override
        public void onBondId(String bondId) {
            if (TextUtils.isEmpty(bondId)) {
                notifyError(deviceIdentify, LocalDeviceInfo.ERROR_BONID_ISNULL);
            } else {
                handleBondId(bondId);
            }
        }

        @Override
        public void onServiceNotFound() {
            notifyError(deviceIdentify, LocalDeviceInfo.ERROR_AIDL_ISNULL);
        }

        @Override
        public void onBindError() {
            notifyError(deviceIdentify, LocalDeviceInfo.ERROR_NORMAL);
        }

        abstract void handleBondId(String bondId);

    }

}
