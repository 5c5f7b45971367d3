/*
 * Receives detection lifecycle events: progress, the resulting RRI integers, and end, retry or
 * failure signals.
 */
package com.study.heart.core.detect;

import java.util.List;

public interface DetectListener {
    void onProgress(int value);

    void onRriResult(List<Integer> rriList);

    void onError(int resultCode);

    void onAbort();

    void onTimeout();

    void onNoData();

    void onDetectFinish();

    void onRetry();

    void onCancel();

    void onStart();
}
