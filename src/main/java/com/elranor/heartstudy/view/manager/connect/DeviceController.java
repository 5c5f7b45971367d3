/*
 * Runs a scan-then-connect cycle against a DeviceBridge built by the subclass in createBridge, and
 * reports scan outcomes to the connect manager. connect clears the found flag, tells the manager a
 * scan started, records whether one retry is allowed and calls the subclass's startScan. The
 * bridge answers through onDeviceFound, onError and onComplete. A scan that completes empty with
 * its retry unused waits one second and scans again; other completions report onScanResult at
 * once, and errors report it through a timeout message one second later. Timeouts are Handler
 * messages with what 1 on the main looper.
 */
package com.elranor.heartstudy.view.manager.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.study.common.log.Logger;

public abstract class DeviceController implements DeviceConnectListener, DeviceControl {


    /**
     * Replaced on every connect call, so connect must run before the bridge calls onComplete,
     * which reads it.
     */
    private RetryState retryState;
    /**
     * True once the bridge reports a device for the current attempt; connect resets it, and it is
     * the found value in every onScanResult this class sends.
     */
    private boolean deviceFound = false;
    /**
     * Bound to the main looper, so timeout handling runs on the main thread whichever thread
     * posted the message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 第一次调用startScan 未发现期望设备
            // 延迟一个15s调用超过后，本次搜索结束
            if (msg.what == 1) {
                Logger.info("DeviceController",  "本次扫描超时");
                // msg.obj holds the address that sendDelayedMessage stored.
                DeviceController.this.onScanTimeout((String) msg.obj);
            }
        }
    };

    protected ConnectManager connectManager = DeviceConnectManager.getInstance();
    protected DeviceBridge bridge;


    protected DeviceController(Context context) {
        // createBridge runs inside this constructor, before the subclass's own field initializers,
        // so an implementation must not rely on subclass fields. A null bridge is rejected at
        // once.
        bridge = createBridge(context);
        if(bridge == null) {
            throw new IllegalArgumentException("you gave me a null.");
        }
    }

    /**
     * Reports the found flag as it stands when the timer fires; with no device seen, this is how
     * the manager learns the scan failed.
     */
    protected void onScanTimeout(String address) {
        connectManager.onScanResult(address, deviceFound);
    }

    @Override
    public void checkAuth(AuthCallback callback){
        bridge.checkAuth(callback);
    }

    @Override
    public void requestAuth() {
        Logger.info("DeviceController", "requestAuth");
        bridge.requestAuth();
    }

    @Override
    public void setListener(ScanCallback listener) {
        bridge.setListener(listener);
    }


    @Override
    public void disconnect(BltDevice device) {
        // The bridge identifies devices only by deviceIdentify, which createDevice fills from the
        // hardware address.
        bridge.disconnect(device.getDeviceIdentify());
    }

    @Override
    @CallSuper
    public void connect(String address, boolean retry) {
        Logger.info("DeviceController", "connect retry:" + retry + ", address:" + address + ", Bridge name:" + bridge.getClass().getSimpleName());
        // A timeout left from an earlier attempt is cancelled and the found flag cleared before
        // the new scan begins, so an old timer or an old find cannot report for this address.
        cancelTimeout();
        deviceFound = false;
        connectManager.startScan(address);
        // true allows exactly one rescan when the first scan completes with nothing found.
        retryState = new RetryState(retry);
        startScan(address);
    }

    private void cancelTimeout() {
        // Removes only messages with what 1; the runnable posted by scheduleRetry is not affected.
        handler.removeMessages(1);
    }


    @Override
    public void connectDevice(BltDevice device, ConnectStateListener listener) {
        Logger.info("DeviceController", "connect Bridge name:" + bridge.getClass().getSimpleName());
        bridge.connectDevice(device, listener);
    }

    @Override
    public void onDeviceConnected(BltDevice device) {
        connectManager.updateDevice(device);
    }

    @Override
    public void onDeviceDisconnected(BltDevice device) {
        connectManager.onDeviceDisconnected(device);
    }

    @Override
    public void onConnectError(String address, int errorCode) {

    }

    @Override
    public void onError(int errorCode, String address) {
        // An error without an address is ignored. Otherwise any pending timeout is replaced by one
        // due in one second, so the manager gets onScanResult shortly, with the found flag as it
        // is then.
        if (TextUtils.isEmpty(address)) return;
        cancelTimeout();
        sendDelayedMessage(1, address, 1000);
    }

    private void retryScan(String address) {
        if(connectManager.isConnected()) return;
        // On this path onComplete has already cleared the retry flag, so a 15-second timeout is
        // always armed before rescanning; onDeviceFound cancels it if a device turns up.
        if (!retryState.isRetry()) {
            sendDelayedMessage(1, address, 15000);
        }

        // Rescans through the bridge directly rather than through the subclass's startScan.
        bridge.scan(address);
    }


    /**
     * 发送延时消息
     */
    protected void sendDelayedMessage(int what, String address, long delayMillis) {
        Logger.info("DeviceController", "sendMsg(int what, String address) " + handler);
        // Removing first keeps at most one message per what value queued; the address travels in
        // obj for onScanTimeout.
        if (handler != null) {
            handler.removeMessages(what);
            Message message = Message.obtain();
            message.what = what;
            message.obj = address;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    @Override
    public void onComplete(String address) {
        Logger.info("DeviceController", "onScanFinished " + address);

      // Example: connect(addr, true) finds nothing, so the first onComplete takes this branch and
      // clears retry. The rescan's onComplete then sees retry false and reports found=false. With
      // retry false, or once a device was found, the result is reported at once.
      if (!deviceFound && retryState.isRetry()) {
          Logger.debug("DeviceController", "第一次未扫描到设备，延迟3s重试一次");
          cancelTimeout();
          retryState.setRetry(false);
          scheduleRetry(address);
      }else {
          connectManager.onScanResult(address, deviceFound);
      }
    }

    /**
     * The rescan is posted as a runnable, so cancelTimeout cannot cancel it once scheduled.
     */
    private void scheduleRetry(String address) {
        // 延迟1秒后重新执行扫描
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryScan(address);
            }
        }, 1000);
    }

    @Override
    public void onDeviceFound(BltDevice bltDevice) {
        Logger.info("DeviceController", "onDeviceDiscovered:" + bltDevice.getDeviceIdentify());
        // Marks the current attempt as successful, empties the manager's device list and cancels
        // any pending timeout; this method itself starts no connection.
        deviceFound = true;
        connectManager.clearDevices();
        cancelTimeout();
    }

    /**
     * 创建智能硬件底层操作对象
     * @param context 上下文
     * @return 智能硬件底层操作对象
     */
    protected abstract DeviceBridge createBridge(Context context);

    @Override
    public void onCancelled() {

    }

    /**
     * 开始链接
     * @param imei 蓝牙mac地址
     */
    protected abstract void startScan(String imei);


    /**
     * Mutable holder for the single retry the current connect may use; onComplete turns it off
     * before scheduling the rescan.
     */
    private static class RetryState {
        private boolean retry;

        private RetryState(boolean retry) {
            this.retry = retry;
        }

        public void setRetry(boolean retry) {
            this.retry = retry;
        }

        public boolean isRetry() {
            return retry;
        }
    }
}
