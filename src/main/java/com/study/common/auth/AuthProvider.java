/*
 * Contract behind AuthManager: it stores the login flag and keeps the AuthCallback listeners it is
 * handed.
 */
package com.study.common.auth;

public interface AuthProvider {
    /**
     * 设置登录状态
     */
    void setLogin(boolean isLogin);

    /**
     * 获取登录状态
     */
    boolean isLogin();

    /**
     * 添加回调监听
     */
    void addCallback(AuthCallback authCallback);
    
    /**
     * 移除回调监听
     */
    void removeCallback(AuthCallback authCallback);
}
