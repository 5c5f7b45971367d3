package com.study.heart.core.detect;

/**
 * Receives progress of the atrial history collection started by getAtrialHistoryData.
 */
public interface AtrialProgressListener {
    /**
     * 进度变更.
     */
    void onProgressChanged(int progress);
}
