package com.elranor.heartstudy.model.sync;

/**
 * Sync progress listener
 */
public interface SyncProgressListener {
    /**
     * Update sync progress
     *
     * @param progress data progress
     */
    void onProgressUpdate(SyncProgress progress);
}
