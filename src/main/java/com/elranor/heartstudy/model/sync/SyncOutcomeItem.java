/*
 * Mutable outcome record built by SyncResultHandler. A success entry uses (index, true), a failure
 * entry uses (index, code), and the combined result is built with the no-argument constructor and
 * its setters.
 */
package com.elranor.heartstudy.model.sync;

/**
 * 同步结果
 */
class SyncOutcomeItem implements SyncOutcome {

    private int index;

    private int code;
    /**
     * result
     */
    private boolean success;
    /**
     * For full state
     */
    private boolean finished;

    SyncOutcomeItem() {
    }

    SyncOutcomeItem(int index, boolean success) {
        this.index = index;
        this.success = success;
    }

    /**
     * success stays false here, so an entry made through this constructor always counts as a
     * failure in computeOutcome.
     */
    SyncOutcomeItem(int index, int code) {
        this.index = index;
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
