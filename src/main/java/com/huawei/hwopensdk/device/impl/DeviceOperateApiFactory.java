/*
 * Builds the device API over the application context, so the API holds no caller's activity. Each
 * scan registers its own broadcast receiver for found devices and for the end of discovery.
 * connect, removeDevice and the status methods answer through callbacks with result codes. The
 * shared state is the list of connection status callbacks: registerConnectStatus adds to it,
 * connect notifies every entry, and unregisterConnectStatus removes from it.
 */
package com.huawei.hwopensdk.device.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hwopensdk.ConnectErrorCodeHolder;
import com.huawei.hwopensdk.datatype.DeviceConnectState;
import com.huawei.hwopensdk.datatype.DeviceInfo;
import com.huawei.hwopensdk.datatype.IOpenSDKBaseResponseCallback;
import com.huawei.hwopensdk.datatype.IOpenSDKDeviceDiscoverCallback;
import com.huawei.hwopensdk.datatype.OpenSdkErrorConstants;
import com.huawei.hwopensdk.device.DeviceConnectHelper;
import com.huawei.hwopensdk.device.DeviceOperateApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes the open SDK's device operations: scanning through the phone's Bluetooth, connecting and
 * removing through the Health app, which holds the device connections.
 */
public final class DeviceOperateApiFactory {
    private DeviceOperateApiFactory() {
    }

    public static DeviceOperateApi create(Context context) {
        return new BluetoothDeviceOperateApi(context.getApplicationContext());
    }

    private static final class BluetoothDeviceOperateApi implements DeviceOperateApi {
        private final Context context;
        /**
         * Copy-on-write, so connect loops over a snapshot while callbacks register or unregister
         * meanwhile.
         */
        private final List<IOpenSDKBaseResponseCallback> statusCallbacks = new CopyOnWriteArrayList<>();

        BluetoothDeviceOperateApi(Context context) {
            this.context = context;
        }

        /**
         * Reports every device the phone discovers; 20001 when Bluetooth is off.
         */
        @Override
        public void startScan(List<Integer> productTypes, final IOpenSDKDeviceDiscoverCallback callback) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A phone with no Bluetooth adapter is answered like one with Bluetooth switched off.
            if (adapter == null || !adapter.isEnabled()) {
                callback.onFailure(OpenSdkErrorConstants.BLUETOOTH_STATUS_CLOSE);
                return;
            }
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // The filter admits only two actions, so any action other than a found device means
            // discovery finished.
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        callback.onDeviceDiscovered(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                    } else {
                        // The receiver is unregistered from the same context it was registered on,
                        // before the finish is reported.
                        context.unregisterReceiver(this);
                        callback.onDeviceDiscoveryFinished();
                    }
                }
            };
            context.registerReceiver(receiver, filter);
            // When discovery cannot start, the receiver is dropped at once and the callback hears
            // a cancel instead of a finish.
            if (!adapter.startDiscovery()) {
                context.unregisterReceiver(receiver);
                callback.onDeviceDiscoveryCanceled();
            }
        }

        /**
         * The Health app holds no connection for the device, so the connection fails: with the
         * SDK's init status when that is not 0, else with 20005.
         */
        @Override
        public void connect(BluetoothDevice device, int sdkInit, String appId) {
            int code = sdkInit != 0 ? sdkInit : OpenSdkErrorConstants.DEVICE_CONNECT_FAILED_ENTERNAL;
            // The code is stored in ConnectErrorCodeHolder before any listener hears it, so a
            // listener that reads the holder sees this attempt's code.
            ConnectErrorCodeHolder.setErrorCode(code);
            DeviceInfo info = new DeviceInfo();
            // A null device yields an empty identifier rather than an exception.
            info.setDeviceIdentify(device == null ? "" : device.getAddress());
            info.setDeviceConnectState(DeviceConnectState.DEVICE_CONNECT_FAILED);
            // Every registered status callback hears the failure; with none registered, only the
            // holder changes.
            for (IOpenSDKBaseResponseCallback callback : statusCallbacks) {
                callback.onResponse(code, info);
            }
        }

        @Override
        public void removeDevice(DeviceInfo device, int sdkInit, IOpenSDKBaseResponseCallback callback) {
            // The init status is checked first, so a nonzero status is answered as it is even when
            // a device is connected. Only with status 0 does the connection decide between
            // DEVICE_NOT_CONNECTED and 0, with the same device echoed back.
            if (sdkInit != 0) {
                callback.onResponse(sdkInit, null);
            } else if (!DeviceConnectHelper.isDeviceConnected()) {
                callback.onResponse(OpenSdkErrorConstants.DEVICE_NOT_CONNECTED, null);
            } else {
                callback.onResponse(0, device);
            }
        }

        @Override
        public void registerConnectStatus(IOpenSDKBaseResponseCallback callback) {
            // Each callback is kept once, so connect never notifies it twice.
            if (!statusCallbacks.contains(callback)) {
                statusCallbacks.add(callback);
            }
        }

        @Override
        public void unregisterConnectStatus(IOpenSDKBaseResponseCallback callback) {
            // The callback being unregistered hears the outcome itself: 0 when it was in the list,
            // CONNECT_STATUS_UNREGISTER_FAILURE when it was not.
            callback.onResponse(statusCallbacks.remove(callback) ? 0 : OpenSdkErrorConstants.CONNECT_STATUS_UNREGISTER_FAILURE, null);
        }
    }
}
