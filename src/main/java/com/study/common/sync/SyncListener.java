package com.study.common.sync;

/**
 * The sync manager's side of the module reports.
 */
public interface SyncListener extends StepListener {
}
