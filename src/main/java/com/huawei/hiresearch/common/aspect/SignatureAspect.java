/*
 * Holds one aspect instance created in the static initializer. When onSignVerifyMethod gets a join
 * point, it asks the intercepted object to verify its signature, but only if that object
 * implements Signable. aspectOf hands out the instance, or throws NoAspectBoundException carrying
 * the failure if creation failed, and hasAspect reports whether the instance exists.
 */
package com.huawei.hiresearch.common.aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

/**
 * 切面类
 */
public class SignatureAspect {
    public static SignatureAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable keeps class loading from failing, and the stored cause lets aspectOf
        // report why no instance exists.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SignatureAspect();
    }

    /**
     * 获取切面单例
     *
     * @return 切面单例
     */
    public static SignatureAspect aspectOf() {
        SignatureAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.huawei.hiresearch.common.aspect.SignatureAspect", ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public void onSignVerify() {
    }

    /**
     * 调用连接点对象的签名校验
     *
     * @param joinPoint 连接点信息
     */
    public void onSignVerifyMethod(JoinPoint joinPoint) {
        onSignVerifyByJoinPoint(joinPoint);
    }

    private void onSignVerifyByJoinPoint(JoinPoint joinPoint) {
        Object obj = joinPoint.getThis();
        // getThis() is null at static join points, so calls from static methods are skipped.
        if (obj == null) {
            return;
        }
        // Objects that are not Signable pass without any check.
        if (obj instanceof Signable) {
            ((Signable) obj).signatureVerify();
        }
    }
}
