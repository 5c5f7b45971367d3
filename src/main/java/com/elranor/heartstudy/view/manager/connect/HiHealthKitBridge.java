/*
 * Reaches Huawei Health devices through the HiHealth kit. requestAuth opens the kit's
 * authorization screen and guards it with a 15-second timeout. setListener fetches the kit's
 * device list once and feeds it to a scan callback. scan and connectDevice fetch the same list and
 * look for the device whose UUID equals the given address. Results go to the DeviceConnectListener
 * controller or the passed listener as state codes, and kit codes 1001 and 1002 are translated.
 * Toasts are posted to the main thread through a shared handler.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hihealthkit.auth2.AuthRequester;
import com.huawei.hihealthkit.auth2.AuthResultListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.manager.HiHealthDeviceManager;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 华为运动健康终端直连
 */
public class HiHealthKitBridge implements DeviceBridge {
    private final Context context;
    private DeviceConnectListener controller;

    /**
     * The timeout timer fires on its own thread, so toasts are posted through this main-looper
     * handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    HiHealthKitBridge(Context context, DeviceConnectListener controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void checkAuth(AuthCallback callback) {
        callback.onGranted();
    }

    @Override
    public void requestAuth() {
        // Both scope arrays are empty, so no data or control scopes are named in the request.
        int[] controlScopes = new int[]{};
        int[] dataScopes = new int[]{};
        // A new Timer is created for each request, and whichever comes first, the kit result or
        // the timeout, cancels it.
        Timer timer = new Timer();
        scheduleAuthTimeout(timer);

        AuthRequester.requestAuthorization(context, dataScopes, controlScopes, new AuthResultListener() {
            @Override
            public void onResult(int result, Object obj) {
                Logger.info("HiHealthKitBridge", "requestAuthorization onResult:" + result);
                // Cancelling drops the pending timeout, so a result within 15 s suppresses the
                // timeout toast. A non-zero result still shows its own failure.
                timer.cancel();
                if (result != 0) {
                    Logger.info("HiHealthKitBridge", "授权界面打开失败");
                    showOpenFailed(result);
                }
            }
        });
    }

    /**
     * If no result arrives within 15000 ms, the generic failure toast is shown. Code 0 is not
     * 1002, so the default text is used.
     */
    private void scheduleAuthTimeout(Timer timer) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showOpenFailed(0);
            }
        }, 15000);
    }

    /**
     * The default text is permission_open_failed, and only code 1002 swaps in the scope error
     * message. E.g. showOpenFailed(1002) shows the scope message, while showOpenFailed(0) shows
     * the default.
     */
    private void showOpenFailed(int code) {
        String message = MyApplication.getAppContext().getString(R.string.permission_open_failed);
        if (code == 1002) {
            message = GlobalErrorCenter.getScopeErrorMessage();
        }

        // The value is copied to a final local because the lambda can only capture effectively
        // final variables.
        final String toast = message;
        mainHandler.post(() -> showToast(toast));
    }

    private static void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void scan(String address) {
        Logger.info("HiHealthKitBridge", "connect address:" + address);
        connectByAddress(address, controller);
    }

    /**
     * Asks the kit for its device list. Code 0 carries a JSON array string, which handleDeviceList
     * parses. Other codes go to handleConnectError, and onFailure reports -2 with a device that
     * carries only the address.
     */
    private void connectByAddress(String address, ConnectStateListener listener) {
        HiHealthDeviceManager.getInstance().getDeviceList(new HiHealthDeviceManager.DeviceListCallback() {
            @Override
            public void onResult(int restxt, Object intent) {
                //intent为 json 数组字符串 需要进行转换
                if (restxt == 0) {
                    // The cast relies on the payload being a String whenever the code is 0.
                    String data = (String) intent;
                    handleDeviceList(data, address, listener);
                } else {
                    handleConnectError(restxt, address, listener);
                }
            }

            @Override
            public void onFailure() {
                Logger.debug("HiHealthKitBridge", "");
                if (listener != null) {
                    listener.onConnectStateChanged(buildDevice(address), -2);
                }
            }
        });
    }


    /**
     * Parses the JSON into BltDevice objects and stops at the first UUID that equals the address.
     * If nothing matches, -3 is reported. onDeviceFound goes to the listener only when it is a
     * DeviceConnectListener, but the connect result always goes to the controller.
     */
    private void handleDeviceList(String data, String deviceAddress, ConnectStateListener listener) {
        Logger.info("HiHealthKitBridge", "data:" + data);
        Type type = new TypeToken<List<BltDevice>>() {
        }.getType();
        List<BltDevice> list = new Gson().fromJson(data, type);
        for (BltDevice device : list) {
            //比对地址
            if (TextUtils.equals(device.getUUID(), deviceAddress)) {
                if (listener instanceof DeviceConnectListener) {
                    Logger.debug("HiHealthKitBridge", "找到目标设备 " + deviceAddress);
                    ((DeviceConnectListener) listener).onDeviceFound(device);
                }
                // The UUID is stored as the identify because connectDevice reads getDeviceIdentify
                // as the address it matches against UUIDs.
                device.setDeviceIdentify(device.getUUID());
                //以deviceinfo中状态为准  2success 6 failed
                checkConnectState(device);
                return;
            }
        }
        listener.onConnectStateChanged(buildDevice(deviceAddress), -3);
    }

    /**
     * State 2 counts as connected. Any other state is rewritten to 6 with error code -3. Either
     * way the result goes to the controller, not to the listener given to connectByAddress.
     */
    private void checkConnectState(BltDevice device) {
        device.simplifyCapability();
        Logger.debug("HiHealthKitBridge", "checkConnectState device:" + new Gson().toJson(device));
        if (device.getDeviceConnectState() == 2) {
            controller.onDeviceConnected(device);
        } else {
            device.setErrorcode(-3);
            device.setDeviceConnectState(6);
            controller.onConnectStateChanged(device, -3);
        }
    }

    /**
     * Maps kit codes to state codes: 1001 becomes -5, 1002 stays 1002, and anything else becomes
     * -2. E.g. 1001 reports -5 with a device that carries only the address.
     */
    private void handleConnectError(int restxt, String deviceAddress, ConnectStateListener listener) {
        int errorcode;
        Logger.info("HiHealthKitBridge", "errorCode:" + restxt);
        if (restxt == 1001) {
            errorcode = -5;
        } else if (restxt == 1002) {
            errorcode = 1002;
        } else {
            errorcode = -2;
        }
        listener.onConnectStateChanged(buildDevice(deviceAddress), errorcode);
    }

    /**
     * Builds a device holding only the identify, so receivers can tell which address the code
     * refers to.
     */
    private BltDevice buildDevice(String address) {
        BltDevice device = new BltDevice();
        device.setDeviceIdentify(address);
        return device;
    }

    @Override
    public void connectDevice(BltDevice device, ConnectStateListener listener) {
        // This identify must be the kit UUID for the lookup in handleDeviceList to match.
        String address = device.getDeviceIdentify();
        Logger.info("HiHealthKitBridge", "connect device:" + address);
        connectByAddress(address, listener);
    }

    @Override
    public void disconnect(String address) {
        Logger.info("HiHealthKitBridge", "remove nothing");
        //目前没有暂停或删除的接口调用 无需处理
    }

    @Override
    public void setListener(ScanCallback listener) {
        if (listener == null) return;

        Logger.info("HiHealthKitBridge", "scanDevices");
        HiHealthDeviceManager.getInstance().getDeviceList(new HiHealthDeviceManager.DeviceListCallback() {
            @Override
            public void onResult(int restxt, Object intent) {
                Logger.info("HiHealthKitBridge", "scanDevices success:" + restxt);

                // Error mapping: 1001 becomes -5, 1002 stays 1002, 32 becomes -14, and any other
                // non-zero code is passed through unchanged. E.g. 32 reports onError(-14, null).
                if (restxt == 1001) {
                    listener.onError(-5, null);
                } else if (restxt == 1002) {
                    listener.onError(1002, null);
                } else if (restxt == 32) {
                    listener.onError(-14, null);
                } else {

                    if (restxt == 0) {
                        String data = (String) intent;
                        Type type = new TypeToken<List<BltDevice>>() {
                        }.getType();
                        List<BltDevice> list = new Gson().fromJson(data, type);
                        // An empty list skips reporting but still completes with onComplete(null).
                        if (!list.isEmpty()) {
                            reportDevices(list, listener);
                        }
                        listener.onComplete(null);
                    } else {
                        listener.onError(restxt, null);
                    }
                }
            }

            @Override
            public void onFailure() {
                Logger.debug("HiHealthKitBridge", "");
                // A kit failure is reported as code 310.
                listener.onError(310, null);
            }
        });
    }

    /**
     * Delivers devices one at a time, 100 ms apart, then waits 1000 ms before the caller's
     * onComplete. This blocks whatever thread runs the kit callback. An interruption is logged and
     * ends reporting early, but onComplete still follows.
     */
    private void reportDevices(List<BltDevice> list, ScanCallback listener) {
        try {
            for (BltDevice device : list) {
                Thread.sleep(100);
                // The identify is set from the UUID, matching what connectDevice later reads.
                device.setDeviceIdentify(device.getUUID());
                listener.onDeviceFound(device);
            }
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.error("HiHealthKitBridge", "假休息时发生异常.");
        }
    }

}
