package com.elranor.heartstudy.model.sync;

/**
 * 同步进度
 */
public interface SyncProgress {

    /**
     * Overall percent across all modules, as computed by SyncManager.calcTotalProgress.
     */
    int getProgress();

    int getCurrProject();

    int getCurrTaskProgress();
}
