/*
 * Offers to connect a device that ConnectedDeviceManager reports, then drives that connection. As
 * a popup host, load enqueues null when there is no such device, when it matches the connected
 * device by name, or when its product type comes from the OS source. Otherwise load flags a
 * pending confirmation and enqueues itself. show then opens ConnectDeviceDialog. A confirm click
 * that passes canConnect either releases the old device and connects through the HK path, or
 * switches to the OS source and checks authorization. One shared instance swaps its activity on
 * each getInstance, and main-thread work goes through its handler.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.BluetoothStateHelper;
import com.elranor.heartstudy.view.activity.MainActivity;
import com.elranor.heartstudy.view.fragment.ConnectDeviceDialog;
import com.elranor.heartstudy.view.manager.popup.PopupHostBase;
import com.elranor.heartstudy.view.manager.connect.AuthCallback;
import com.elranor.heartstudy.view.manager.connect.BltDevice;
import com.elranor.heartstudy.view.manager.connect.DeviceConnectManager;
import com.elranor.heartstudy.view.manager.connect.DeviceSource;
import com.elranor.heartstudy.view.manager.connect.DeviceStateMonitor;
import com.elranor.heartstudy.view.manager.connect.DevicesManagerImpl;
import com.elranor.heartstudy.view.manager.connect.ScanCallback;
import com.study.common.log.Logger;
import com.study.common.sync.SwitchState;
import com.study.common.util.IntentUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.manager.RxBus;
import com.obrora.extra.dialog.GeneralDialog;

public class SportHealthConnector extends PopupHostBase {
    private static final String TAG = "e";

    /**
     * Created by the first getInstance call and reused for the rest of the process.
     */
    private static SportHealthConnector instance;
    /**
     * Bound to the main looper, so work posted from scan callbacks runs on the main thread.
     */
    private final Handler handler;
    private Activity activity;
    private GeneralDialog dialog;
    /**
     * 是否有运动健康连接设备
     */
    private boolean pendingConfirm;
    /**
     * Cleared by startConnect and read by onActivityResult to choose which path resumes after a
     * system screen returns.
     */
    private boolean authorized;
    /**
     * Set when a scan result matches the device name. onScanFailed checks it, so a scan that ends
     * after a match shows no toast.
     */
    private boolean deviceFound;

    /**
     * Identify of the device being connected, saved by startConnect so a later onActivityResult
     * can resume scanning for it.
     */
    private String deviceAddress;
    private String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Filled by load and reused by the confirm dialog, the connect steps and the scan name match.
     */
    private BltDevice device;

    private SportHealthConnector(Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        pendingConfirm = false;
        authorized = false;
        deviceFound = false;
        this.activity = activity;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The first call builds the instance; later calls only replace its activity. Dialogs, toasts
     * and launches therefore use the latest caller, while flags such as pendingConfirm and
     * deviceFound carry over. activity is dereferenced for logging, so it must not be null.
     */
    public static synchronized SportHealthConnector getInstance(Activity activity) {
        Logger.info(TAG, "getInstance, " + activity.toString());
        if (instance == null) {
            instance = new SportHealthConnector(activity);
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    @Override
    public void load() {
        ConnectedDeviceManager.getInstance().getConnectedDevice(new ConnectedDeviceManager.ConnectedDeviceCallback() {
            @Override
            public void onDeviceFound(BltDevice bltDevice) {
                BltDevice connectedDevice = DeviceConnectManager.getInstance().getConnectedDevice();
                // Devices are compared by name only; a match means this device is already the
                // connected one, so nothing is offered.
                if (connectedDevice != null && connectedDevice.getDeviceName().equals(bltDevice.getDeviceName())) {
                    //连接设备是同一个则不需要进行页面显示
                    enqueuePopup(null);
                    Logger.info(TAG, "\u6ca1\u6709\u8fd0\u52a8\u5065\u5eb7\u8fde\u63a5\u8bbe\u5907");
                } else {
                    // The device is reused with its UUID as identify, product types resolved by
                    // DeviceTypeInfoManager and connect state set to 3.
                    device = bltDevice;
                    device.setDeviceIdentify(bltDevice.getUUID());
                    device.setProductType(DeviceTypeInfoManager.getInstance().getProductTypeByName(bltDevice));
                    device.setRealProductType(DeviceTypeInfoManager.getInstance().getRealProductType(bltDevice));
                    device.setDeviceConnectState(3);
                    //判断设备来源
                    if (DeviceTypeInfoManager.getInstance().isFromOs(device.getProductType())) {
                        enqueuePopup(null);
                    } else {
                        // pendingConfirm is set before enqueueing so that a show() from the queue
                        // sees it.
                        pendingConfirm = true;
                        enqueuePopup(SportHealthConnector.this);
                    }
                    Logger.info(TAG, "\u6709\u8fd0\u52a8\u5065\u5eb7\u8fde\u63a5\u8bbe\u5907");
                }
            }

            @Override
            public void onNoDevice() {
                enqueuePopup(null);
                Logger.info(TAG, "\u83b7\u53d6\u8fd0\u52a8\u5065\u5eb7\u8fde\u63a5\u8bbe\u5907\u5931\u8d25");
            }
        });
    }

    @Override
    public void show() {
        // Nothing is shown unless load found a device to offer.
        if (pendingConfirm) {
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        ConnectDeviceDialog dialog = new ConnectDeviceDialog();
        dialog.setDevice(device);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal hands control back through bindDispatcher, whether or not the user
                // confirmed.
                bindDispatcher();
                Logger.info(TAG, "onDismiss");
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info(TAG, "\u8fde\u63a5\u8bbe\u5907");
                onConfirmConnect();
            }
        });
        Logger.info(TAG, "getInstance" + activity);
        // Uses the activity last passed to getInstance.
        dialog.show(activity.getFragmentManager(), ConnectDeviceDialog.class.getSimpleName());
    }

    private void onConfirmConnect() {
        // canConnect has already shown a toast when it refuses.
        if (!canConnect()) {
            return;
        }
        // A product type that is neither HK nor OS makes the confirm click do nothing further.
        if (DeviceTypeInfoManager.getInstance().isFromHk(device.getProductType())) {
            Logger.debug(TAG, "\u901a\u8fc7kit\u8fde\u63a5\u8bbe\u5907");
            releaseOldDevice();
            connectSportHealth();
        } else if (DeviceTypeInfoManager.getInstance().isFromOs(device.getProductType())) {
            Logger.debug(TAG, "\u901a\u8fc7opensdk\u8fde\u63a5\u8bbe\u5907");
            DevicesManagerImpl.getInstance().onDeviceTypeChanged(DeviceSource.DEVICE_FROM_OS);
            DevicesManagerImpl.getInstance().checkAuth(new AuthCallback() {
                @Override
                public void onGranted() {
                    onAuthorized();
                }
            });
        }
    }

    /**
     * Refuses with a toast when deviceState is 1 or -8 or mode is 0, which startScan sets during
     * its scan. Otherwise it refuses with a different toast when SwitchState is visible and the
     * current source is HK. For example, mode 0 with deviceState 0 hits the first branch.
     */
    private boolean canConnect() {
        DeviceSource source = DeviceConnectManager.getInstance().getSource();
        Logger.info(TAG, "canConnectDevice:" + source);
        Logger.info(TAG, "canConnectDevice:" + DeviceConnectionState.getDeviceCode());
        if (DeviceConnectionState.getDeviceState() == 1 ||
                DeviceConnectionState.getDeviceState() == -8 ||
                DeviceConnectionState.getMode() == 0) {
            ToastUtils.showLong(activity.getString(R.string.home_device_connecting));
            return false;
        } else if (SwitchState.isVisible() &&
                source == DeviceSource.DEVICE_FROM_HK) {
            ToastUtils.showLong(activity.getString(R.string.home_device_syncing));
            return false;
        } else {
            return true;
        }
    }

    private void releaseOldDevice() {
        BltDevice deviceOld = DeviceConnectManager.getInstance().getConnectedDevice();
        // If a device is connected, it is disabled, its polling stopped and its state set to 3. It
        // is then removed from DeviceConnectManager before DevicesManagerImpl forgets it; with
        // none connected, nothing happens.
        if (deviceOld != null) {
            DeviceConnectionState.setEnabled(false);
            DeviceStateMonitor.getInstance().stopPolling();
            deviceOld.setDeviceConnectState(3);
            DeviceConnectManager.getInstance().removeDevice(deviceOld);
            DevicesManagerImpl.getInstance().forgetDevice(deviceOld);
        }
    }

    private void connectSportHealth() {
        Logger.info(TAG, "connectSportHealthDevice");
        // The connecting flag is cleared, then the device is registered as discovered and its
        // connection started, all before MainActivity is opened with 5.
        DeviceConnectionState.setConnecting(false);
        DeviceConnectManager.getInstance().onDeviceDiscovered(device);
        startConnect(device);
        ActivityNavigator.startActivity(activity, MainActivity.class, 5);
        // The bus event 11203 carrying the device is posted 50 ms later on the main looper, after
        // the navigation call has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(11203, device);
            }
        }, 50);
    }

    private void startConnect(BltDevice connectedDevice) {
        // Resets authorized and stores the address that connectDevice and onActivityResult use. HK
        // types go on to connect; all others get the old-device dialog.
        authorized = false;
        deviceAddress = connectedDevice.getDeviceIdentify();
        DevicesManagerImpl.getInstance().updateByProductType(connectedDevice.getProductType());
        if (DeviceTypeInfoManager.getInstance().isFromHk(connectedDevice.getProductType())) {
            connectDevice();
        } else {
            showOldDeviceDialog();
        }
    }

    private void showOldDeviceDialog() {
        // The dialog is built non-cancelable. Its cancel button copies the download link to the
        // clipboard and shows a toast, its confirm button opens that link, and both clear the
        // field. showAllowingStateLoss lets it appear even after the activity has saved its state.
        dialog = new GeneralDialog.Builder(activity)
                .setTitle(R.string.notice)
                .setMessage(activity.getString(R.string.error_old_device))
                .setConfirmText(activity.getString(R.string.install))
                .setCancelText(activity.getString(R.string.copy_url))
                .setCancelable(false)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService("clipboard");
                        cm.setText("https://downloads.example/app-release.apk");
                        ToastUtils.showLong(activity.getString(R.string.copy_url_already));
                        dialog = null;
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openUrl(activity, "https://downloads.example/app-release.apk");
                        dialog = null;
                    }
                })
                .build();
        dialog.showAllowingStateLoss(activity.getFragmentManager(), "devicePair");
    }

    private void connectDevice() {
        Logger.info(TAG, "enter connectDevice(final String address)");
        Logger.info(TAG, "connectDevice " + deviceAddress);
        // Bluetooth state 2001 scans straight away with isContinue false. Any other state asks the
        // system to enable Bluetooth, and the scan resumes from onActivityResult.
        if (BluetoothStateHelper.getBluetoothState() == 2001) {
            scanDevice(deviceAddress, false);
        } else {
            requestBluetoothEnable(deviceAddress);
        }
    }

    private void scanDevice(String deviceAddress, boolean isContinue) {
        startScanDevices(deviceAddress, isContinue);
    }

    private void startScanDevices(String deviceAddress, boolean isContinue) {
        Logger.info(TAG, "enter startScanDevices(final String address) " + isContinue);
        DevicesManagerImpl.getInstance().scanAndConnect(deviceAddress, isContinue);
    }

    // 跳转系统界面申请开启蓝牙
    private void requestBluetoothEnable(String deviceAddress) {
        Logger.info(TAG, "showDialogFragment(final String address)");
        Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        // The result comes back under request code 12202, which lands in the non-1121 branch of
        // onActivityResult when forwarded there.
        activity.startActivityForResult(enableIntent, 12202);
    }

    private void onAuthorized() {
        showOldDeviceDialog();
    }

    private void startScan() {
        Logger.info(TAG, "startScan");
        // Mode 0 makes canConnect refuse while the scan runs. It returns to 1 on a name match, or
        // when the scan ends without one.
        DeviceConnectionState.setMode(0);
        DevicesManagerImpl.getInstance().startScan(new ScanCallback() {
            @Override
            public void onDeviceFound(BltDevice deviceScanned) {
                Logger.info(TAG, "onDeviceDiscovered, " + device.getDeviceName() + ", " + deviceScanned.getDeviceName());
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Matching is by name; the scanned identify replaces the stored one before
                        // connecting.
                        if (device.getDeviceName().equals(deviceScanned.getDeviceName())) {
                            deviceFound = true;
                            DeviceConnectionState.setMode(1);
                            device.setDeviceIdentify(deviceScanned.getDeviceIdentify());
                            connectSportHealth();
                        }
                    }
                });
            }

            @Override
            public void onComplete(String message) {
                // Completion, cancellation and error all end in onScanFailed.
                onScanFailed();
            }

            @Override
            public void onCancelled() {
                onScanFailed();
            }

            @Override
            public void onError(int code, String message) {
                onScanFailed();
            }
        });
    }

    private void onScanFailed() {
        post(new Runnable() {
            @Override
            public void run() {
                // The mode reset and toast happen only when no match has been recorded.
                if (!deviceFound) {
                    DeviceConnectionState.setMode(1);
                    ToastUtils.showShort(activity.getString(R.string.not_scan_sport_health_device));
                }
            }
        });
    }

    /**
     * Request code 1121 leads to the old-device dialog, either directly or through onAuthorized;
     * any other code scans. For example, after connectDevice asked to enable Bluetooth,
     * startConnect had left authorized false, so the 12202 result goes to prepareDelay and
     * scanAndConnect runs with isContinue true. With authorized set, startScan scans by name
     * instead.
     */
    public void onActivityResult(int requestCode) {
        Logger.info(TAG, "connectAfterAuthorize, requestCode:" + requestCode);
        if (requestCode == 1121) {
            if (authorized) {
                onAuthorized();
            } else {
                showOldDeviceDialog();
            }
        } else {
            if (authorized) {
                startScan();
            } else {
                prepareDelay(deviceAddress);
            }
        }
    }

    /**
     * Resumes scanning for the address saved by startConnect.
     */
    private void prepareDelay(String deviceAddress) {
        Logger.info(TAG, "prepareDelay(final String address)");
        // Passes isContinue true, unlike the first attempt from connectDevice().
        scanDevice(deviceAddress, true);
    }
}
