/*
 * Receives an auto-detection timeout as an int.
 */
package com.study.heart.core.detect;

/**
 * 自动监测的超时时间回调
 */
public interface TimeoutCallback {
    void onTimeout(int timeout);
}
