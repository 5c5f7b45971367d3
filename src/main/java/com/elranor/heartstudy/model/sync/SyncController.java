package com.elranor.heartstudy.model.sync;

import java.util.List;

public interface SyncController {

    /**
     * Start periodical sync
     */
    void startPeriodSync();

    /**
     * Set listener
     */
    void setListener(SyncProgressListener listener);

    /**
     * Start sync
     */
    void startSync(boolean isUser);

    /**
     * Cancel sync
     */
    void cancelSync();

    /**
     * Task codes of the modules queued in the latest sync, in queue order. They are cleared when a
     * new sync starts.
     */
    List<Integer> getResultCodes();
}
