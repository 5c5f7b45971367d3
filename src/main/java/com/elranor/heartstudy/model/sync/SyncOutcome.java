/*
 * Read-only view of a sync result: a code plus a flag saying whether it succeeded.
 */
package com.elranor.heartstudy.model.sync;

/**
 * 同步结果
 */
public interface SyncOutcome {
    int getCode();
    boolean isSuccess();
}
