package com.study.heart.core.detect;

/**
 * 监听监心开启、结束、异常
 */
public interface DetectLifecycleListener {
    /**
     * 检测开始回调
     */
    void onDetectStart();

    /**
     * 检测结束回调
     */
    void onFinish();

    /**
     * 检测异常结束回调
     */
    void onError();
}
