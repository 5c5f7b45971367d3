package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.exceptions.UpdateException;

/**
 * 更新应用程序中使用的失败监听器
 */
public interface IUpdateVersionFailureListener {

    /**
     * 失败回调
     *
     * @param e 捕获异常
     */
    void onFailure(UpdateException e);

    /**
     * 结果回调，默认不处理
     *
     * @param resultCode 结果码
     */
    default void onResult(int resultCode) { }
}
