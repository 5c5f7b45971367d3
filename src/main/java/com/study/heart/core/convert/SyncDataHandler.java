/*
 * Callback by which stored-data processing reports its completion with a result flag.
 */
package com.study.heart.core.convert;

public interface SyncDataHandler {
    void onSyncDataHandled(boolean result);
}
