package com.study.common.sync;

/**
 * Reports of one module's sync: progress 0..100, failure with its code, and the end.
 */
public interface StepListener {

    void onProgress(int progress);

    void onCountChanged(int code);

    void onFinish();
}
