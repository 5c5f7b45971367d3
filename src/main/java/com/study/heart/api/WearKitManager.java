/*
 * Checks whether the watch path is usable, keeps the last watch that answered a query, and passes
 * each request's outcome to its caller. Every device operation goes through queryWearState. A
 * successful query counts as the watch being reachable, and a failed one is turned into an int
 * code by errorCode. connectBondedDevice sets connectedDevice, which both startDetect overloads
 * and isInstallDeviceApp require; without it they report DEVICE_NOT_CONNECTED at once. Connection
 * changes fan out to the registered ConnectStateListener objects.
 */
package com.study.heart.api;

import android.content.Context;

import com.huawei.a.a.d;
import com.huawei.a.a.e;
import com.huawei.a.a.f;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.monitor.MonitorData;
import com.huawei.wearengine.monitor.MonitorItem;
import com.huawei.wearengine.p2p.Message;
import com.study.common.connect.DeviceInfo;
import com.study.common.connect.DeviceStateKeeper;
import com.study.common.device.DeviceListManager;
import com.study.common.device.HeartDeviceBean;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.util.HealthAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 经运动健康的 Wear Engine 与手表通信：支持判断、连接已配对的手表、查询佩戴状态、测量的开始与停止，以及手表消息的接收。
 * 手表是否可达以佩戴状态查询为准；失败时回调 Wear Engine 的错误码。
 */
public class WearKitManager {
    private static final String TAG = "WearKitManager";
    /**
     * 手表已连接
     */
    private static final int STATE_CONNECTED = 2;
    /**
     * 手表已断开
     */
    private static final int STATE_DISCONNECTED = 3;

    /**
     * Copy-on-write, so a listener can be added or removed while notifyConnectState is looping
     * over the list on another thread.
     */
    private final List<ConnectStateListener> connectStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by a successful connectBondedDevice and cleared only when a later connect with the same
     * name fails. It is volatile so a write from a query callback is seen by later reads on any
     * thread.
     */
    private volatile Device connectedDevice;
    private volatile MessageListener messageListener;
    /**
     * Set to true by a successful PingCallback startDetect and by setMeasuring. stopMeasure sets
     * it to false and sets measureStopped to true.
     */
    private volatile boolean measuring;
    private volatile boolean measureStopped;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private WearKitManager() {
    }

    /**
     * InstanceHolder is initialised on first use, so the instance is built lazily and once, with
     * thread safety from class initialisation.
     */
    public static WearKitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Wear Engine 由运动健康提供：运动健康可用时回调 0，否则回调 1
     */
    public void checkApi(ApiCheckCallback callback) {
        callback.onResult(HealthAppUtils.isHealthAppInstalled() ? 0 : 1);
    }

    /**
     * 授权由运动健康完成，这里只确认 Wear Engine 可用；callback 可为 null
     */
    public void requestPermission(ApiCheckCallback callback) {
        Logger.info(TAG, "requestPermission");
        if (callback != null) {
            checkApi(callback);
        }
    }

    /**
     * 当前设备是支持 Wear Engine 的手表，且运动健康可用
     */
    public boolean isWearEngineSupported() {
        DeviceInfo deviceInfo = DeviceStateKeeper.getDeviceInfo();
        // A null device info short-circuits to false before the app check and the list scan run.
        return deviceInfo != null && HealthAppUtils.isHealthAppInstalled()
                && checkSupport(deviceInfo.getProductType(), deviceInfo.getDeviceName());
    }

    /**
     * 该产品类型在 Wear Engine 设备列表中
     */
    public boolean checkSupport(int productType, String deviceName) {
        // Returns at the first bean whose product type equals productType. An empty list gives
        // false.
        for (HeartDeviceBean bean : DeviceListManager.getInstance().getTertiaryDevices()) {
            if (bean.getProductType() == productType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备名以 Wear Engine 设备列表中的某个名称开头（忽略大小写）
     */
    public boolean isEcgSupported(String deviceName) {
        if (deviceName == null) {
            return false;
        }
        // Both sides are lowercased with Locale.ENGLISH, so the default locale cannot change the
        // prefix test. Example: "ABC-100 Pro" matches a list name "abc". Beans with a null name
        // are skipped.
        String name = deviceName.toLowerCase(Locale.ENGLISH);
        for (HeartDeviceBean bean : DeviceListManager.getInstance().getTertiaryDevices()) {
            if (bean.getName() != null && name.startsWith(bean.getName().toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    public void registerConnectStateListener(ConnectStateListener listener) {
        // The contains check keeps a listener from being added twice, so it hears each change
        // once. A null listener is ignored.
        if (listener != null && !connectStateListeners.contains(listener)) {
            connectStateListeners.add(listener);
        }
    }

    public void unregisterConnectStateListener(ConnectStateListener listener) {
        connectStateListeners.remove(listener);
    }

    public void connect(DeviceInfo deviceInfo, DeviceCallback callback) {
        // A null deviceInfo becomes a null name, which connectBondedDevice reports as
        // DEVICE_NOT_CONNECTED.
        connectBondedDevice(deviceInfo == null ? null : deviceInfo.getDeviceName(), callback);
    }

    /**
     * 连接已配对的手表：能查到佩戴状态即为可达
     */
    public void connectBondedDevice(final String deviceName, final DeviceCallback callback) {
        // callback must not be null, since every path calls it.
        if (deviceName == null) {
            callback.onError(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED);
            return;
        }
        // A new Device is built from the name on each call. It becomes connectedDevice only after
        // the query succeeds.
        final Device device = new Device(deviceName);
        queryWearState(device)
                .a((e<MonitorData>) data -> {
                    // The device is stored before listeners and the callback run, so they already
                    // see it through getConnectedDevice.
                    connectedDevice = device;
                    notifyConnectState(deviceName, STATE_CONNECTED);
                    callback.onSuccess(Collections.singletonList(device));
                })
                .a((d) error -> {
                    // The stored device is read once into a local. The connection is dropped only
                    // when deviceName equals previous.b(), so a failed attempt with another name
                    // leaves connectedDevice and the listeners untouched.
                    Device previous = connectedDevice;
                    if (previous != null && deviceName.equals(previous.b())) {
                        connectedDevice = null;
                        notifyConnectState(deviceName, STATE_DISCONNECTED);
                    }
                    callback.onError(errorCode(error));
                });
    }

    public Device getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * 查询已连接手表的佩戴状态
     */
    public void startDetect(final MonitorCallback callback) {
        // Local copy of the volatile field, so the null check and the query use the same device
        // even if the field is cleared in between.
        Device device = connectedDevice;
        if (device == null) {
            callback.onError(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED);
            return;
        }
        queryWearState(device).a((e<MonitorData>) callback::onData).a((d) error -> callback.onError(errorCode(error)));
    }

    /**
     * 通知手表开始测量；手表的答复经 registerReceiver 注册的监听到达
     */
    public void startDetect(final PingCallback callback) {
        Device device = connectedDevice;
        if (device == null) {
            callback.onError(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED);
            return;
        }
        queryWearState(device)
                .a((e<MonitorData>) data -> {
                    // The flags change only after the query succeeds. A failure leaves them as
                    // they were.
                    measuring = true;
                    measureStopped = false;
                    callback.onSuccess();
                })
                .a((d) error -> callback.onError(errorCode(error)));
    }

    /**
     * 手表上是否装有本应用的手表端：手表不可达时回调错误码
     */
    public void isInstallDeviceApp(final InstallCheckCallback callback) {
        Device device = connectedDevice;
        if (device == null) {
            callback.onError(com.huawei.wearengine.b.a_2.DEVICE_NOT_CONNECTED);
            return;
        }
        // Success always reports true and a failed query goes to onError, so onResult never
        // receives false here.
        queryWearState(device).a((e<MonitorData>) data -> callback.onResult(true)).a((d) error -> callback.onError(errorCode(error)));
    }

    public void registerReceiver(MessageListener listener) {
        // Only one listener is held. A later call replaces the earlier one, and
        // clearMessageListener sets it to null.
        messageListener = listener;
    }

    public void clearMessageListener() {
        messageListener = null;
    }

    public void setMeasuring(boolean measuring) {
        this.measuring = measuring;
    }

    public void setMeasureStopped(boolean measureStopped) {
        this.measureStopped = measureStopped;
    }

    /**
     * 停止手表上正在进行的测量
     */
    public void stopMeasure() {
        // Logs the measuring value before it is reset.
        Logger.info(TAG, "stopMeasure, measuring:" + measuring);
        measuring = false;
        measureStopped = true;
    }

    private f<MonitorData> queryWearState(Device device) {
        // The context comes from AppHolder.get(), so callers pass none.
        Context context = AppHolder.get();
        // Passes the device and MonitorItem.b to a call on com.huawei.wearengine.e.d(context).
        // Callers attach their data and error lambdas to the returned f<MonitorData>.
        return com.huawei.wearengine.e.d(context).a(device, MonitorItem.b);
    }

    private static int errorCode(Exception error) {
        // A null error gives a null message, which is still passed to a_2.b.
        return com.huawei.wearengine.b.a_2.b(error == null ? null : error.getMessage());
    }

    private void notifyConnectState(String deviceName, int state) {
        // Loops over a snapshot, so listeners added or removed during the loop do not change this
        // round.
        for (ConnectStateListener listener : new ArrayList<>(connectStateListeners)) {
            listener.onStateChanged(deviceName, state);
        }
    }

    private static class InstanceHolder {
        private static final WearKitManager INSTANCE = new WearKitManager();
    }

    public interface ApiCheckCallback {
        /**
         * 0 when the health app is installed, 1 otherwise, as sent by checkApi.
         */
        void onResult(int errCode);
    }

    public interface ConnectStateListener {
        /**
         * state is STATE_CONNECTED (2) or STATE_DISCONNECTED (3) when sent from
         * notifyConnectState.
         */
        void onStateChanged(String deviceName, int state);
    }

    public interface DeviceCallback {
        void onSuccess(List<Device> devices);

        void onError(int errorCode);
    }

    public interface MonitorCallback {
        void onData(MonitorData monitorData);

        void onError(int errorCode);
    }

    public interface PingCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    public interface InstallCheckCallback {
        /**
         * A boxed Boolean. isInstallDeviceApp passes only true.
         */
        void onResult(Boolean installed);

        void onError(int errorCode);
    }

    public interface MessageListener {
        void onMessage(Message message);
    }
}
