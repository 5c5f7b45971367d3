/*
 * Receives scan results: each found device in turn, then completion, an error code, or
 * cancellation.
 */
package com.elranor.heartstudy.view.manager.connect;

/**
 * 查找目标设备
 */

public interface ScanCallback {

    void onDeviceFound(BltDevice device);

    void onComplete(String address);

    void onError(int resultType, String errorMessage);

    void onCancelled();
}
