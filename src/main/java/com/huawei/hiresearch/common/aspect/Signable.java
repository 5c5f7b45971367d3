package com.huawei.hiresearch.common.aspect;

/**
 * 可校验签名的对象
 */
public interface Signable {
    /**
     * 校验签名
     */
    void signatureVerify();
}
