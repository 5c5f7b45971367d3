/*
 * Runs one sync pass over the study modules the user has joined, one executor at a time, and
 * reports overall progress and the result. doSync queues the heart executor and then the apnea
 * executor, starts all of them, and hands the queue head to runExecutor. The executor callbacks
 * onProgress, onFinish and onCountChanged advance the queue until it is empty, and finishSync
 * turns the recorded outcomes into a success or error event on RxBus. SwitchState's visible flag
 * marks a running pass and blocks a second one, and progress is copied into a reused snapshot that
 * is posted to the listener on the main thread.
 */
package com.elranor.heartstudy.model.sync;

import android.os.Handler;
import android.os.Looper;

import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.apnea.provider.ApneaProvider;
import com.study.apnea.utils.PackageUtils;
import com.study.common.log.Logger;
import com.study.common.sync.Controller;
import com.study.common.sync.PeriodMode;
import com.study.common.sync.SwitchState;
import com.study.common.sync.SyncListener;
import com.study.common.util.AppHolder;
import com.study.heart.manager.RxBus;
import com.study.heart.module.HeartSyncRegistry;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 数据同步管理器
 */
public class SyncManager implements SyncController, SyncListener {

    /**
     * Holds the executors still to run; the head is the one now running, and it is removed only
     * when it finishes or fails.
     */
    private Queue<Controller> pendingExecutors = new LinkedList<>();

    /**
     * Record the current module
     */
    private int currentIndex;

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread, whatever
     * thread the executors report from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SyncProgressListener listener;

    private SyncResultHandler resultHandler = new SyncResultHandler();

    private SyncProgressData progress = new SyncProgressData();

    /**
     * Reused snapshot object: it is created on the first dispatch and overwritten on each later
     * one, so listeners always receive this same instance.
     */
    private SyncProgressData cachedProgress;

    private SyncManager() {
    }

    /**
     * The holder class gives lazy creation, because the JVM initializes SingletonHolder once, on
     * the first call.
     */
    public static SyncController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void startSync(boolean isUser) {
        Logger.info("SyncManager", "startSync 触发同步 auto " + isUser);
        doSync(PeriodMode.NORMAL, isUser);
    }

    private void doSync(PeriodMode scene, boolean isUser) {
        Logger.info("SyncManager", "doSync SyncScene");
        // When isUser is true and the checked package is installed, no sync runs; event 30100 is
        // posted with value 3, the same value notifyNoTasks sends.
        if (isUser) {
            if (PackageUtils.isPackageInstalled(AppHolder.get(), "com.huawei.study.hiresearch")) {
                Logger.info("SyncManager", "startSync 触发同步 auto ");
                RxBus.getInstance().post(30100, 3);
                return;
            }
        }
        // A set visible flag means a pass is already running; beginSync sets it, and only
        // resetState clears it.
        if (SwitchState.isVisible()) {
            Logger.info("SyncManager", "正在同步中");
            return;
        }
        // This clears only outcomes and codes; the slot-to-code table is rewritten by
        // enqueueExecutors right after.
        this.resultHandler.reset();
        enqueueExecutors(scene);
        Controller executor = pendingExecutors.peek();
        if (executor != null) {
            beginSync();
            runExecutor(executor);
        } else {
            notifyNoTasks();
        }
    }

    /**
     * Record all sync modules
     */
    private void enqueueExecutors(PeriodMode scene) {
        // index is the 0-based slot passed to SyncResultHandler. Heart takes slot 0 with task code
        // 1, and apnea takes the next free slot with code 2, so apnea alone gives [2] and both
        // modules give [1, 2].
        int index = 0;
        Controller executor;
        if (ProjectStatusStore.isHeartJoined()) {
            executor = HeartSyncRegistry.getProjectSyncer().getSyncExecutor(scene);
            if (executor != null) {
                pendingExecutors.offer(executor);
                resultHandler.recordTaskCode(index++, 1);
            }
        }

        if (ProjectStatusStore.isApneaJoined()) {
            executor = ApneaProvider.getDataProcessor().getSyncExecutor(scene);
            if (executor != null) {
                pendingExecutors.offer(executor);
                resultHandler.recordTaskCode(index, 2);
            }
        }
    }

    private void beginSync() {
        // Set current status
        SwitchState.setVisible(true);
        progress.reset();
        // taskCount is fixed here at the queue size and becomes the divisor in calcTotalProgress
        // for the whole pass.
        int taskCount = pendingExecutors.size();
        Logger.debug("SyncManager", "总任务数：" + taskCount);
        progress.setTaskCount(taskCount);
        DeviceConnectionState.setDeviceCode(1);
        RxBus.getInstance().post(30100, 1);
        // Every queued executor gets start() before runExecutor handles the first one.
        initAllExecutors();
    }

    /**
     * Initial sync modules
     */
    private void initAllExecutors() {
        for (Controller executor : pendingExecutors) {
            executor.start();
        }
    }

    /**
     * Start sync module
     */
    private void runExecutor(Controller executor) {
        // The pre-increment makes the index 1-based and one higher for each executor, which
        // matches getCodeByIndex subtracting 1; it returns to 0 only in resetState.
        int index = ++currentIndex;

        int code = resultHandler.getCodeByIndex(index);
        Logger.info("SyncManager", "同步模块：" + code);
        progress.setCurrProject(code);

        // The listener is attached before stop() so that any callback the executor fires reaches
        // this manager.
        executor.setListener(this);
        executor.stop();
    }

    private void notifyNoTasks() {
        RxBus.getInstance().post(30100, 3);
    }

    @Override
    public void startPeriodSync() {
        Logger.info("SyncManager", "触发周期性同步 startPeriodSync");
        doSync(PeriodMode.NORMAL, true);
    }

    @Override
    public void cancelSync() {
        // With an empty queue no pass is running, so no error event is posted and no reset
        // happens.
        if (pendingExecutors.isEmpty()) {
            return;
        }
        for (Controller executor : pendingExecutors) {
            executor.setListener(null);
            executor.reset();
        }
        // A cancel reports code 0 to the device state and RxBus; resetState then clears the queue
        // and the running flag.
        notifyError(0);
        resetState();
    }

    private void resetState() {
        Logger.info("SyncManager", "reset");
        currentIndex = 0;
        pendingExecutors.clear();

        //Reset mute and visible state
        SwitchState.setMute(true);
        SwitchState.setVisible(false);
    }

    private void notifyError(int code) {
        Logger.error("SyncManager", "notifySyncError " + code);
        DeviceConnectionState.setDeviceCode(code);
        RxBus.getInstance().post(30100, code);
    }

    @Override
    public void setListener(SyncProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The module that is now syncing
     */
    @Override
    public void onProgress(int progress) {
        if (!updateModuleProgress(progress)) {
            return;
        }

        dispatchProgress();
    }

    private boolean updateModuleProgress(int progress) {
        // Avoid repetition
        if (this.progress.getCurrTaskProgress() == progress) {
            return false;
        }
        this.progress.setCurrTaskProgress(progress);
        int finalProgress = calcTotalProgress(progress);
        this.progress.setProgress(finalProgress);

        Logger.info("SyncManager", this.progress.getCurrProject() + " 模块进度:" + progress
                + ", 总进度：" + finalProgress);
        return true;
    }


    private int calcTotalProgress(int currProgress) {
        int count = progress.getTaskCount();
        // Each earlier module counts as 100 and the sum is averaged over taskCount. With 2 tasks
        // and the second at 50, the result is round((1*100 + 50) / 2) = 75.
        return Math.round(((currentIndex - 1) * 100 + currProgress) * 1.0f / count);
    }

    /**
     * Send progress
     */
    private void dispatchProgress() {
        if (this.listener != null) {
            // Use the cache
            final SyncProgressData snapshot = snapshotProgress(this.progress);
            // The runnable posts the cached snapshot, not the live progress, so the listener sees
            // whatever was copied last by the time it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgressUpdate(snapshot);
                }
            });
        }
    }

    private SyncProgressData snapshotProgress(SyncProgressData progress) {
        SyncProgressData snapshot = this.cachedProgress;
        if (snapshot == null) {
            // On first use the live object is cloned, and since all its fields are ints, the
            // shallow clone is a full copy; if cloning fails, copyFrom fills a new object instead.
            try {
                cachedProgress = (SyncProgressData) progress.clone();
            } catch (CloneNotSupportedException e) {
                Logger.error("SyncManager", e.getMessage());
                cachedProgress = new SyncProgressData();
                cachedProgress.copyFrom(progress);
            }
        } else {
            snapshot.copyFrom(progress);
        }
        return cachedProgress;
    }

    /**
     * Finish sync single module
     */
    @Override
    public void onFinish() {
        int index = currentIndex;
        Logger.info("SyncManager", index + " onSyncComplete");
        // This records success for the running module; its progress is set to 100 without a
        // dispatch.
        this.resultHandler.addSuccessOutcome(index);
        this.progress.setCurrTaskProgress(100);

        if (!advanceQueue()) {
            Logger.debug("SyncManager", "队列中的所有任务都已执行完毕");
            // resetState leaves resultHandler and progress untouched, so finishSync still sees
            // every recorded outcome.
            resetState();
            finishSync();
        }
    }

    private boolean advanceQueue() {
        // The finished executor is still the queue head; detaching it keeps any late callback from
        // reaching this manager.
        Controller finished = pendingExecutors.poll();
        if (finished != null) {
            finished.setListener(null);
        }

        Controller next = pendingExecutors.peek();
        if (next != null) {
            runExecutor(next);
            return true;
        }
        return false;
    }

    private void finishSync() {
        SyncOutcome outcome = this.resultHandler.computeOutcome();
        if (outcome.isSuccess()) {
            notifySyncSuccess();
        } else {
            // Non-fatal failures give an outcome code of 0, so they post error 0, the same value a
            // cancel posts.
            notifyError(outcome.getCode());
        }
    }

    private void notifySyncSuccess() {
        // On success, overall progress is forced to 100 and dispatched before event value 2 is
        // posted.
        this.progress.setProgress(100);
        dispatchProgress();
        DeviceConnectionState.setDeviceCode(2);
        RxBus.getInstance().post(30100, 2);
    }

    @Override
    public void onCountChanged(int code) {
        int index = currentIndex;
        Logger.info("SyncManager", index + " onSyncFailed " + code);
        this.resultHandler.addFailureOutcome(index, code);

        // A failed module that is not the last gets its progress pushed to 100 and the queue moves
        // on, so the pass continues. Example: with 2 tasks and the first failing, 1 < 2, so the
        // total becomes 50 and the second runs.
        if (index < this.progress.getTaskCount()) {
            onProgress(100);
            advanceQueue();
        } else {
            // In this branch the failed last executor is still the head, so it is removed and
            // detached before the reset.
            pendingExecutors.poll().setListener(null);
            resetState();
            finishSync();
        }
    }

    @Override
    public List<Integer> getResultCodes() {
        // Returns the handler's own list of queued task codes, not a copy; the next doSync clears
        // it.
        return resultHandler.getCodes();
    }

    private static class SingletonHolder {
        private static final SyncController INSTANCE = new SyncManager();
    }
}
