/*
 * Signable implementation that keeps the given context and builds a ContextHolder from it;
 * signatureVerify has an empty body, so verifying does nothing unless a subclass overrides it.
 */
package com.huawei.hiresearch.common.aspect;

import android.content.Context;

import com.huawei.hiresearch.common.security.context.ContextHolder;

/**
 * 签名校验的类，需要校验签名的类可以实现这个类
 */
public class SignatureVerify implements Signable {
    private final ContextHolder hsfSignValidator;

    private boolean isVerified;

    private Context applicationContext;

    public SignatureVerify(Context context) {
        this.applicationContext = context;
        this.isVerified = false;
        hsfSignValidator = new ContextHolder(context);
    }

    @Override
    public void signatureVerify() {
    }
}
