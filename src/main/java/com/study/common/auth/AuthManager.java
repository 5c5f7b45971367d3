/*
 * Process-wide facade that forwards login state and callback registration to one AuthProvider kept
 * in a static field. setProvider keeps the first non-null provider and ignores later ones. The
 * instance methods call the provider with no null check, so setProvider must run before any of
 * them is used.
 */
package com.study.common.auth;

public class AuthManager {

    private static AuthProvider provider;

    private AuthManager(){
    }

    public static AuthManager getInstance(){
        // Holder is initialised on the first getInstance call, so the singleton is created lazily,
        // and class initialisation makes that thread-safe.
        return Holder.INSTANCE;
    }

    private static class Holder{
        private static final AuthManager INSTANCE = new AuthManager();
    }

    /**
     * 只有第一次设置时生效
     */
    public static void setProvider(AuthProvider authProvider){
        if (null == provider){
            provider = authProvider;
        }
    }

    /**********************************************代理****************************************************/
    /**
     * 设置用户是否已经登录
     */
    public void setLogin(boolean isLogin){
        provider.setLogin(isLogin);
    }

    /**
     * 获取用户是否登录
     */
    public boolean isLogin(){
        return provider.isLogin();
    }

    /**
     * 添加回调
     */
    public void addCallback(AuthCallback callback){
        provider.addCallback(callback);
    }

    /**
     * 移除回调
     */
    public void removeCallback(AuthCallback callback){
        provider.removeCallback(callback);
    }
}
