/*
 * Reports measurement progress as numbers, and sync stage changes with an error code and message.
 */
package com.study.apnea.manager.callback;

import com.study.apnea.manager.base.SyncProgressStatus;

/**
 * @类描述: 测量过程
 */

public interface ProgressCallback {
    void onProgress(int status, int progress);

    void onSyncStatus(SyncProgressStatus status, int errorCode, String message);

}
