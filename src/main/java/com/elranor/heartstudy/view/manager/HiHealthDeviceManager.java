/*
 * Fetches the device list from HiHealthDataStore, sharing one in-flight request among all callers.
 * Each call registers its callback; while a request is running, nothing else starts. Otherwise the
 * request starts together with a 15-second Timer. The result or the timeout, whichever comes
 * first, resets requesting, cancels the timer and notifies and clears every registered callback.
 */
package com.elranor.heartstudy.view.manager;

import com.huawei.hihealthkit.datastore.HiHealthDataStore;
import com.huawei.hihealth.listener.ResultCallback;
import com.elranor.heartstudy.base.MyApplication;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HiHealthDeviceManager {
    private static final String TAG = "HiHealthDeviceManager";

    /**
     * volatile because the result callback and the Timer thread both reset it.
     */
    private volatile boolean requesting = false;
    private List<DeviceListCallback> listeners = new ArrayList<>(0);


    public interface DeviceListCallback {
        void onFailure();

        void onResult(int resultCode, Object data);
    }

    private HiHealthDeviceManager() {

    }

    public void getDeviceList(DeviceListCallback cb) {
        registerListener(cb);
        if (requesting) {
            Logger.info(TAG, "当前正在请求");
            return;
        }
        requesting = true;

        // A fresh Timer per request; the result and the timeout each cancel it.
        final Timer timer = new Timer();
        scheduleTimeout(timer);
        Logger.info(TAG, "getDeviceList enter");
        HiHealthDataStore.getDeviceList(MyApplication.getAppContext(), new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                Logger.info(TAG, "getDeviceList onResult->" + resultCode);
                Logger.debug(TAG, "getDeviceList onResult->" + data);
                timer.cancel();
                requesting = false;
                notifyResult(resultCode, data);
            }
        });
    }

    private void scheduleTimeout(final Timer timer) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // onFailure runs on the Timer's thread. The list is cleared, so a late result
                // reaches only callers who registered after the timeout.
                Logger.warn(TAG, "获取设备列表api没有响应");
                timer.cancel();
                requesting = false;
                notifyFailure();
            }
        }, 15000L);
    }

    /**
     * The list is locked because the Timer thread and the result callback read it while callers
     * add to it.
     */
    private void registerListener(DeviceListCallback cb) {
        synchronized (listeners) {
            listeners.add(cb);
        }
    }

    private void notifyFailure() {
        synchronized (listeners) {
            for (DeviceListCallback l : listeners) {
                l.onFailure();
            }
            listeners.clear();
        }
    }

    private void notifyResult(int resultCode, Object data) {
        synchronized (listeners) {
            for (DeviceListCallback l : listeners) {
                l.onResult(resultCode, data);
            }
            listeners.clear();
        }
    }


    public static HiHealthDeviceManager getInstance() {
        return HiHealthManagerHolder.instance;
    }

    private static class HiHealthManagerHolder {
        private static final HiHealthDeviceManager instance = new HiHealthDeviceManager();
    }

}
