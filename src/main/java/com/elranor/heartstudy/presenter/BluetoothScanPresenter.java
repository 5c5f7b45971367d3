/*
 * Runs a device scan, keeps the devices whose names match the caller's keywords, and reports each
 * new match plus scan progress to the attached view. Scan callbacks feed filterDevice and
 * matchDevice, which record accepted devices in foundDevices keyed by device identifier so each
 * device is reported once. Completion, cancellation and errors become message codes sent to
 * scanHandler. The handler routes codes -5 and 1002 to showStatus and every other code to
 * showStatusChange, together with the current count of found devices. foundDevices persists across
 * scans until clearFoundDevices is called.
 */
package com.elranor.heartstudy.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elranor.heartstudy.presenter.contract.FilePresenter;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.manager.connect.ScanCallback;
import com.study.common.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 蓝牙扫描
 */
public class BluetoothScanPresenter extends FilePresenter {

    /**
     * Keys are device identifiers. The values are always 0, so only the key set and its size
     * matter.
     */
    private Map<String, Integer> foundDevices;
    private Handler scanHandler;

    public BluetoothScanPresenter() {
        super();
        foundDevices = new HashMap<>(0);
        // The no-argument Handler uses the looper of the constructing thread, so construct this
        // presenter on the thread that should update the view.
        scanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Logger.info(tag, "handleMessage msg.what:" + msg.what);
                switch (msg.what) {
                    case -5:
                    case 1002:
                        notifyScanError(msg.what);
                        break;

                    default:
                        notifyDeviceCount(msg.what);
                        break;
                }
            }
        };
    }

    private void notifyScanError(int what) {
        if (view != null) {
            view.showStatus(what);
        }
    }

    private void notifyDeviceCount(int what) {
        if (view != null) {
            view.showStatusChange(foundDevices.size(), what);
        }
    }

    private void scanDevices(final List<String> devices) {
        DevicesManagerImpl.getInstance().startScan(new ScanCallback() {


            @Override
            public void onDeviceFound(BltDevice bltDevice) {
                Logger.info(tag, "扫描到设备" + bltDevice.getDeviceIdentify() + bltDevice.getDeviceName());
                filterDevice(bltDevice, devices);
            }

            @Override
            public void onComplete(String deviceId) {
                scanHandler.sendEmptyMessage(100);
            }

            @Override
            public void onCancelled() {
                scanHandler.sendEmptyMessage(101);
            }

            @Override
            public void onError(int code, String message) {
                Logger.info(tag, "onScanFailure:" + code);
                // Codes -5, 1002 and -14 are forwarded unchanged, and any other error code
                // collapses to 102.
                if (code == -5) {
                    scanHandler.sendEmptyMessage(-5);
                } else if (code == 1002) {
                    scanHandler.sendEmptyMessage(1002);
                } else if (code == -14) {
                    scanHandler.sendEmptyMessage(-14);
                } else {
                    scanHandler.sendEmptyMessage(102);
                }
            }
        });
    }

    private void filterDevice(BltDevice bltDevice, List<String> devices) {
        if (foundDevices.containsKey(bltDevice.getDeviceIdentify())) {
            return;
        }
        matchDevice(bltDevice, devices);
    }

    private void matchDevice(BltDevice bltDevice, List<String> devices) {
        String deviceName = bltDevice.getDeviceName();
        // An empty keyword list accepts every device. A device without a name is also accepted,
        // even when keywords are given.
        if (devices.size() == 0) {
            addDevice(bltDevice);
            return;
        }

        if (TextUtils.isEmpty(deviceName)) {
            addDevice(bltDevice);
            return;
        } else {
            // Both sides are lowercased with the English locale, so the keyword "Band" matches the
            // name "MyBAND-01".
            String lowerCaseName = deviceName.toLowerCase(Locale.ENGLISH);
            for (String deviceKeyword : devices) {
                if (containsIgnoreCase(lowerCaseName, deviceKeyword)) {
                    addDevice(bltDevice);
                    return;
                }
            }
        }
    }

    /**
     * 不区分大小写模式
     */
    private boolean containsIgnoreCase(String deviceName, String deviceKeyword) {
        return deviceName.contains(deviceKeyword.toLowerCase(Locale.ENGLISH));
    }

    private void addDevice(BltDevice bltDevice) {
        String deviceMac = bltDevice.getDeviceIdentify();
        Logger.info(tag, "可配对蓝牙地址：" + deviceMac + "  " + bltDevice.getDeviceName());
        // The second containsKey check prevents double reporting. With no view attached, the
        // device is neither recorded nor reported.
        if (view != null && !foundDevices.containsKey(deviceMac)) {
            foundDevices.put(deviceMac, 0);
            view.onDeviceSelected(bltDevice);
        }
    }

    public void clearFoundDevices() {
        foundDevices.clear();
    }

    /**
     * 开始扫描
     */
    public void startScan(List<String> devices) {
        scanDevices(devices);
    }

}
