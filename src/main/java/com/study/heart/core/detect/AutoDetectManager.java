/*
 * Holds one AtrialDetector, chosen by device type, and forwards detection, atrial-history and stop
 * requests to it. It also passes the detector's progress on to one registered listener and drops
 * repeated values. updateDelegate replaces the detector, detaching the old one before attaching
 * this manager to the new one as its progress listener. Timeout codes and history error codes go
 * to GlobalErrorCenter before the caller's callback. Only timeouts are posted to the main looper.
 * isSupportedVersion is separate: it checks a device's software version against the secondary
 * device list.
 */
package com.study.heart.core.detect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.study.common.connect.DeviceInfo;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.device.DeviceListManager;
import com.study.common.device.HeartDeviceBean;
import com.study.common.device.VersionBean;
import com.study.common.log.Logger;
import com.study.common.util.AppHolder;
import com.study.heart.core.device.DeviceStatus;
import com.study.heart.manager.DeviceAppInstallListener;
import com.study.heart.model.bean.AtrialHistoryInfoClone;
import com.study.heart.model.bean.DeviceMeasureRstBean;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * AutoDetectManager 是一个单例类，用于启动和停止心脏检测，并且可以设置心脏检测过程中的监听器。
 */
public class AutoDetectManager implements AtrialProgressListener {

    private final static String TAG = "AutoDetectManager";

    /**
     * volatile so that threads which skip the lock in start still see the fully constructed
     * instance.
     */
    private volatile static AutoDetectManager instance;
    private AtrialProgressListener progressListener;
    private AtrialDetector detector;
    /**
     * The last progress passed on. It starts at 0 and getAtrialHistoryData resets it to 0, so a
     * first report of 0 after that is not forwarded.
     */
    private int currentProgress = 0;

    private AutoDetectManager() {
        // The first detector follows DeviceStatus.getDeviceType() when the singleton is created.
        updateDelegate(DeviceStatus.getDeviceType());
    }

    public void updateDelegate(int type) {
        Logger.warn(TAG, "updateDelegate " + type);
        // The previous detector's listener is cleared so it can no longer report progress into
        // this manager after the swap.
        if (detector != null) {
            detector.setAtrialProgressListener(null);
        }

        Application app = AppHolder.get();
        switch (type) {
            case 0:
                detector = new NullDetector(); // 占位实现
                break;
            case 1:
                detector = OpenSdkDetector.getDetector(app);
                break;
            case 2:
                detector = HeartDetector.getDetector(app);
                break;
            // Any other type keeps the current detector, and this manager is attached to it again
            // below.
            default:
                break;
        }
        detector.setAtrialProgressListener(this);
    }

    /**
     * 获取 AutoDetectManager 的实例，如果实例不存在则自动创建一个
     * @return AutoDetectManager 的实例
     */
    public static AutoDetectManager start() {
        // Double-checked locking: the first check avoids taking the lock once the instance exists,
        // and the second stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AutoDetectManager.class) {
                if (instance == null) {
                    instance = new AutoDetectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册心房检测的进度监听器
     * @param listener 心房检测的进度监听器
     */
    public void registerProgressListener(AtrialProgressListener listener) {
        this.progressListener = listener;
    }

    private void setProgress(int progress) {
        this.currentProgress = progress;
    }

    /**
     * 当心脏检测的进度发生改变时会被回调，进度未变化时忽略
     * @param progress 心脏检测的进度
     */
    @Override
    public void onProgressChanged(int progress) {
        Logger.debug(TAG, "有进度:" + progress);
        // Example: reports of 30, 30 and 45 reach the registered listener as 30 and 45 only.
        if (this.currentProgress == progress) {
            return;
        }
        setProgress(progress);
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
    }

    /**
     * 启动心脏检测
     * @param isTotal 检测参数
     * @param isSupportHw 检测参数
     */
    public void startDetect(boolean isTotal, boolean isSupportHw) {
        startDetectWithCallback(isTotal, isSupportHw, null);
    }


    /**
     * 带回调的检测，回调在主线程执行
     * @param isTotal 检测参数
     * @param isSupportHw 检测参数
     * @param callback 结果回调
     */
    public void startDetectWithCallback(boolean isTotal, boolean isSupportHw, TimeoutCallback callback) {
        // The caller's callback is wrapped so every timeout reaches GlobalErrorCenter, even when
        // callback is null, as it is from startDetect.
        detector.startWithMode(isTotal, isSupportHw, new TimeoutCallback() {
            @Override
            public void onTimeout(int code) {
                // A timeout may arrive on any thread. Posting puts the global notification and
                // then the caller's callback on the main thread, in that order.
                runOnMainThread(() -> {
                    GlobalErrorCenter.notifyListener(code);
                    if (callback != null) {
                        callback.onTimeout(code);
                    }
                });
            }
        });
    }

    /**
     * Bound to the main looper when the field is initialised, so every action posted by
     * runOnMainThread runs on the main thread.
     */
    private Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    /**
     * 主线程Handler
     */
    private static class MainThreadHandler extends Handler {
        private MainThreadHandler(Looper looper) {
            super(looper);
        }
    }

    private void runOnMainThread(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * 获取心房历史数据
     * @param start 开始时间
     * @param end 结束时间
     * @param callback 回调
     */
    public void getAtrialHistoryData(final Date start, final Date end, final AtrialHistoryCallback callback) {
        // 重置进度
        setProgress(0);
        Logger.info(TAG, "getAtrialHistoryData use " + detector.getClass().getSimpleName());
        // Unlike timeouts, these callbacks are not posted to the main thread; they run on
        // whichever thread the detector calls them from.
        detector.getAtrialHistoryData(start, end, new AtrialHistoryCallback() {
            @Override
            public void onResult(AtrialHistoryInfoClone atrialHistoryInfo, List<DeviceMeasureRstBean> resultList) {
                if (callback != null) {
                    callback.onResult(atrialHistoryInfo, resultList);
                }
            }

            @Override
            public void onError(int errorCode) {
                // Errors reach GlobalErrorCenter first, whether or not the caller supplied a
                // callback.
                GlobalErrorCenter.notifyListener(errorCode);
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * 停止心脏检测
     */
    public void stop() {
        detector.stopAtrialHistory();
    }

    /**
     * 判断是否支持指定的心脏设备版本
     *
     * @param deviceInfo 心脏设备信息，包含设备型号、设备名称和软件版本号
     * @return 如果支持该版本，返回true；否则返回false
     */
    public boolean isSupportedVersion(DeviceInfo deviceInfo) {
        // Only the first entry whose product type matches decides the result. If it has a
        // non-empty newVersion list, the first version bean with a name that is a case-insensitive
        // prefix of the device name decides; if no name matches, the answer is false. If the list
        // is null or empty, the entry's own version is used. If no entry matches, the answer is
        // false.
        List<HeartDeviceBean> list = DeviceListManager.getInstance().getSecondaryDevices();
        for (HeartDeviceBean heartDeviceBean : list) {
            if (heartDeviceBean.getProductType() == deviceInfo.getProductType()) {
                List<VersionBean> versionBeans = heartDeviceBean.getNewVersion();
                if (versionBeans != null && versionBeans.size() > 0) {
                    for (VersionBean versionBean : versionBeans) {
                        for (String name : versionBean.getDeviceNames()) {
                            // Example: bean name "abc" matches device name "ABC-01", because both
                            // sides are lower-cased with Locale.ENGLISH before the prefix test.
                            if (deviceInfo.getDeviceName().toLowerCase(Locale.ENGLISH).startsWith(name.toLowerCase(Locale.ENGLISH))) {
                                return com.study.common.util.AppVersionUtils.isVersionAtLeast(versionBean.getVersion(), deviceInfo.getDeviceSoftVersion());
                            }
                        }
                    }
                    Logger.info(TAG, "不支持算法下沉222");
                    return false;
                } else {
                    return com.study.common.util.AppVersionUtils.isVersionAtLeast(heartDeviceBean.getVersion(), deviceInfo.getDeviceSoftVersion());
                }
            }
        }
        Logger.info(TAG, "不支持算法下沉333");
        return false;
    }

    /**
     * 设置设备报告的回调管理器
     *
     * @param manager 设备报告的回调管理器
     */
    public void setCallbackManager(DeviceAppInstallListener manager) {
        // The binding goes to the detector current at call time. updateDelegate does not carry it
        // over to a replacement detector.
        detector.bindManager(manager);
    }

}
