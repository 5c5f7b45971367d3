/*
 * Contract for a heart-rate detection session: start, stop, listener, running state, release.
 */
package com.study.heart.core.detect;

/**
 * 心率检测控制器。
 */
public interface DetectController {
    void start();
    void setListener(HeartRateListener heartRateListener);
    void stop();
    boolean isRunning();
    void release();
}
