/*
 * Application subclass that, when the process creates it, starts logging, publishes the
 * application context through a static field and registers lifecycle callbacks that keep a static
 * count of started activities. Other code reads the context with getContext, which returns null
 * until onCreate or another caller has set it.
 */
package com.huawei.hwcommonmodel.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huawei.log.LogUtil;

/**
 * Application基类，用于初始化全局变量.
 *
 */
public class BaseApplication extends Application {
    private static Context context;
    private static final String TAG = "BaseApplication";
    /**
     * 已启动（onStart 未对应 onStop）的Activity数量
     */
    private static int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.init();
        LogUtil.info(TAG, "BaseApplication onCreate.");
        // Stores the application context rather than this instance, and because setContext drops
        // null, a stored context is never replaced by null.
        BaseApplication.setContext(getApplicationContext());

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped; moving from activity A to B runs B's
            // start before A's stop, so the count goes 1, 2, 1 and reaches 0 only when no activity
            // is started.
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    public static Context getContext() {
        return context;
    }

    /**
     * 设置全局上下文对象，传入null时忽略.
     *
     * @param context 应用程序上下文对象
     */
    public static void setContext(Context context) {
        if (context != null) {
            BaseApplication.context = context;
        }
    }
}
