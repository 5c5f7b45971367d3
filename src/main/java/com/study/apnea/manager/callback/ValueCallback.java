package com.study.apnea.manager.callback;

/**
 * @类描述: 值回调
 */
public interface ValueCallback<T> extends ProgressCallback {
    /**
     * 回调
     *
     * @param value
     */
    default void onValue(T value) {
        //nothing
    }

}
