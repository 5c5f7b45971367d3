package com.huawei.hiresearch.common.security.listeners;

/**
 * 进度监听
 *
 * @param <T> 成功时回传的结果类型
 */
public interface OnProgressChangeListener<T> {
    /**
     * 进度变化
     *
     * @param current 当前进度
     * @param max     最大进度
     */
    void onProgress(int current, int max);

    /**
     * 完成
     *
     * @param t 结果
     */
    void onSuccess(T t);

    /**
     * 失败
     *
     * @param error 异常
     */
    void onFail(Throwable error);
}
