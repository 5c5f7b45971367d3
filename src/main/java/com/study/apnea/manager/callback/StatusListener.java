package com.study.apnea.manager.callback;

/**
 * @类描述: 状态信息接口回调
 */

public interface StatusListener {

    /**
     * 通知状态
     * @param code 状态码
     */
    void notifyCode(int code);

    /**
     *通知状态和信息
     * @param code 状态码
     * @param message 信息
     */
    void notifyCodeMessage(int code, String message);

    /**
     * 通知数据
     * @param data 数据
     */
    void notifyData(Object data);
}
