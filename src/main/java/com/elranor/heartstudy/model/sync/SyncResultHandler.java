/*
 * Keeps the sync bookkeeping for one pass of SyncManager. taskCodes maps each queue slot to its
 * module code, codes lists those codes in order, and outcomes collects one success or failure
 * entry per finished module. computeOutcome folds the outcomes into one result in which the first
 * fatal code decides the failure.
 */
package com.elranor.heartstudy.model.sync;

import com.elranor.heartstudy.view.manager.connect.ConnectErrorCodes;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync result handler
 */
final class SyncResultHandler {

    /**
     * 存储 module 成功同步标记
     */
    private List<SyncOutcome> outcomes = new ArrayList<>(2);
    /**
     * 存储 errorCode
     */
    private List<Integer> codes = new ArrayList<>(2);

    /**
     * Two slots, one for each possible module; an index above 1 in recordTaskCode throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] taskCodes = new int[2];

    /**
     * 映射任务Code
     */
    void recordTaskCode(int index, int code) {
        Logger.info("SyncResultHandler", "onAttachTask " + index + " --> " + code);
        taskCodes[index] = code;
        codes.add(code);
    }


    void addSuccessOutcome(int index) {
        outcomes.add(new SyncOutcomeItem(getCodeByIndex(index), true));
    }

    /**
     * index 从 1 开始
     */
    int getCodeByIndex(int index) {
        // Callers pass SyncManager's 1-based currentIndex, so index 1 reads slot 0, and index 0
        // would throw.
        int found = index - 1;
        Logger.info("SyncResultHandler", "getCodeByIndex " + found);
        return taskCodes[found];
    }

    void addFailureOutcome(int index, int code) {
        outcomes.add(new SyncOutcomeItem(getCodeByIndex(index), code));
    }

    SyncOutcome computeOutcome() {
        // Task codes go back to zeros, so any lookup returns 0 until recordTaskCode fills them for
        // the next pass.
        taskCodes = new int[2];
        // finished is only set when a fatal code stops the scan
        boolean finished = false, success = true;
        int code = 0;
        // Success entries are skipped, a non-fatal failure only clears success, and the first
        // fatal code stops the scan and becomes the result code. Example: a success followed by a
        // non-fatal failure gives success false and code 0.
        for (SyncOutcome item : outcomes) {
            SyncOutcomeItem outcomeItem = (SyncOutcomeItem) item;
            code = outcomeItem.getCode();
            if (outcomeItem.isSuccess()) {
                continue;
            }
            if (ConnectErrorCodes.isFatalCode(code)) {
                finished = true;
                success = false;
                break;
            }
            success = false;
        }
        SyncOutcomeItem item = new SyncOutcomeItem();
        item.setSuccess(success);
        item.setFinished(finished);
        if (finished) {
            item.setCode(code);

            // Here we do not keep the History module synchronizes results
            outcomes.clear();
            outcomes.add(item);
        }
        return item;
    }

    List<Integer> getCodes() {
        return codes;
    }

    /**
     * Task codes are left in place here because enqueueExecutors overwrites them at the start of
     * each pass.
     */
    void reset() {
        outcomes.clear();
        codes.clear();
    }
}
