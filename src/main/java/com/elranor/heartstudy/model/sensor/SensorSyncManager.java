/*
 * Coordinates periodic sensor synchronisation. init configures SensorManager, and
 * requestPermission asks for the listed profile, health, sport and device scopes. sync() proceeds
 * only when data sharing is authorised and more than 12 hours have passed since the last sync. It
 * then starts a background thread that runs every task from the three factories in parallel, keeps
 * the non-null batches and hands them to BatchSensorUploader for one upload. The sync time is
 * stored as soon as that thread starts, so a fetch or upload that fails still waits out the full
 * interval.
 */
package com.elranor.heartstudy.model.sensor;

import android.content.Context;
import android.util.Log;

import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.SensorConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;
import com.elranor.heartstudy.model.c.PermissionChecker;
import com.elranor.heartstudy.model.sensor.health.HealthTaskFactory;
import com.elranor.heartstudy.model.sensor.profile.ProfileTaskFactory;
import com.elranor.heartstudy.model.sensor.sport.SportTaskFactory;
import com.study.common.connect.GlobalErrorCenter;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sensor数据的同步
 */
public class SensorSyncManager {
    private static final String TAG = "SensorSyncManager";
    private static final String PREF_SENSOR_SYNC_TIME = "sensor_sync_time";
    /**
     * Minimum gap between two syncs, compared against the stored sync time.
     */
    private static final long TIME_INTERVAL_AFTER_SYNC = 12 * 3600_000L;

    private SensorSyncManager() {
    }

    public static void init(Context context) {
        SensorConfig sensorConfig = new SensorConfig();
        SensorManager.init(context, sensorConfig);
    }

    public static SensorSyncManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The outcome is only logged. A failure with code "1002" also shows the scope error message as
     * a toast.
     */
    public static void requestPermission() {
        Logger.info(TAG, "Sensor授权");
        PersonalDataPermissionConfig personalDataPermissionConfig = new PersonalDataPermissionConfig()
                .userProfileFeature();
        HealthDataPermissionConfig healthDataPermissionConfig = new HealthDataPermissionConfig()
                .sleep().weight().heartRate().bloodSugar().bloodPressure().spo2();
        SportDataPermissionConfig sportDataPermissionConfig = new SportDataPermissionConfig()
                .motion().sportSum();
        DeviceDataPermissionConfig deviceDataPermissionConfig = new DeviceDataPermissionConfig()
                .deviceInfomation().deviceAdvancedControl(2).deviceData();

        HiResearchDataPermissionConfig hiResearchDataPermissionConfig = new HiResearchDataPermissionConfig()
                .setUserProfile(personalDataPermissionConfig).setHealth(healthDataPermissionConfig)
                .setSport(sportDataPermissionConfig).setDevice(deviceDataPermissionConfig);
        SensorManager.getInstance().requestAuth(hiResearchDataPermissionConfig)
                .compose(new MainTransformer<>())
                .subscribe(
                        SensorSyncManager::handleAuthResponse,
                        SensorSyncManager::handleAuthError
                );
    }

    private static void handleAuthResponse(MessageResponse response) throws Exception {
        if (response.getSuccess()) {
            Logger.info(TAG, "HiSensor鉴权通过");
        } else {
            Logger.info(TAG, "HiSensor鉴权不通过, code:" + response.getCode()
                    + ", message:" + response.getMessage());
            if (response.getCode().equals("1002")) {
                ToastUtils.showLong(GlobalErrorCenter.getScopeErrorMessage());
            }
        }
    }

    private static void handleAuthError(Throwable throwable) throws Exception {
        Logger.info(TAG, "HiSensor鉴权时异常, " + Log.getStackTraceString(throwable));
    }

    public void sync() {
        if (!shouldSync()) return;
        Logger.info(TAG, "触发Sensor同步");
        startUpload();
        // Written right after the thread starts, before any fetch or upload has finished.
        PreferenceStore.putLong(PREF_SENSOR_SYNC_TIME, System.currentTimeMillis());
    }

    /**
     * Example with 12 tasks: 12 core threads, a maximum of 13 and a queue of capacity 13. Every
     * task gets its own core thread at once, and the spare capacity keeps invokeAll from being
     * rejected. An extra thread that sits idle ends after 5 seconds.
     */
    private static ThreadPoolExecutor createExecutor(int taskCount) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(taskCount + 1);
        int coreSize = taskCount;
        int maxCoreSize = taskCount + 1;
        long timeout = 5L;
        return new ThreadPoolExecutor(coreSize, maxCoreSize,
                timeout, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Logger.info(TAG, "创建线程");
                Thread thread = new Thread(r);
                // Priority 2 is below Thread.NORM_PRIORITY (5), so these fetch threads yield to
                // normal-priority work.
                thread.setPriority(2);
                return thread;
            }
        });
    }

    /**
     * Example: a sync stored 13 hours ago gives a delta over 12 hours and returns true, while
     * exactly 12 hours returns false. A missing stored time (−1) always allows the sync.
     */
    private boolean shouldSync() {
        if (!PermissionChecker.isShareHwHealthData()) {
            Logger.info(TAG, "没授权");
            return false;
        }
        long time = PreferenceStore.getLong(PREF_SENSOR_SYNC_TIME, -1);
        Logger.info(TAG, "time:" + time);
        if (time < 0) {
            return true;
        } else {
            // 距离12小时才可以同步
            long delta = System.currentTimeMillis() - time;
            if (delta > TIME_INTERVAL_AFTER_SYNC) {
                Logger.info(TAG, "不足12小时");
                return true;
            } else {
                Logger.info(TAG, "距离上次同步不足12小时");
                return false;
            }
        }
    }

    private void startUpload() {
        // A separate thread is needed because fetchAllData blocks on invokeAll, and each task
        // blocks on its own latch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SensorBatch> results = fetchAllData();
                    new BatchSensorUploader(results).upload();
                } catch (InterruptedException e) {
                    Logger.error(TAG, "线程被中断 " + Log.getStackTraceString(e));
                } catch (ExecutionException e) {
                    //执行时错误
                    Logger.error(TAG, "线程运行时异常 " + Log.getStackTraceString(e));
                }
            }
        }).start();
    }

    /**
     * 并行获取所有sensor数据。
     *
     * @throws InterruptedException 任务被中断
     * @throws ExecutionException   发生异常
     */
    private List<SensorBatch> fetchAllData() throws InterruptedException, ExecutionException {
        // Raw list because the tasks implement the raw Callable. The capacity of 12 is only an
        // initial size.
        List tasks = new ArrayList<>(12);

        tasks.addAll(ProfileTaskFactory.createTasks());
        tasks.addAll(HealthTaskFactory.createTasks());
        tasks.addAll(SportTaskFactory.createTasks());
        int taskCount = tasks.size();
        ThreadPoolExecutor executor = createExecutor(taskCount);
        Logger.info(TAG, "等待数据获取任务完成...");
        List<Future<SensorBatch>> futures;
        try {
            // Returns only after every task's fetchData has finished. shutdown runs in finally so
            // the pool threads end even if the wait is interrupted.
            futures = executor.invokeAll(tasks);
        } finally {
            executor.shutdown();
        }
        Logger.info(TAG, "数据获取任务全部结束");
        List<SensorBatch> results = new ArrayList<>(taskCount);
        for (Future<SensorBatch> future : futures) {
            // get rethrows a task's exception as ExecutionException. That ends the loop and skips
            // the whole upload, not just that batch.
            SensorBatch batch = future.get();
            if (batch != null) results.add(batch);
        }
        Logger.warn(TAG, "最终有 " + results.size() + " 种数据成功获取到。");
        return results;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and once, when getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static final SensorSyncManager INSTANCE = new SensorSyncManager();
    }

}
