/*
 * Tracks the app's live activities in a static stack and tears the app down from it. Callers add
 * and remove activities as they are created and destroyed, and getTopActivity reads the newest
 * entry. exitApp runs a fixed order: cancel sync, unregister the broadcast receiver, finish every
 * tracked activity, clear the debuggable flag, then refresh login. The exiting flag is a separate
 * static switch with a getter and setter; nothing in this class acts on it.
 */
package com.elranor.heartstudy.view.manager;

import android.app.Activity;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.model.sync.SyncManager;
import com.study.common.log.Logger;
import com.study.common.util.AppState;

import java.util.Stack;

public class ActivityManager2 {
    //1.创建一个集合，用来保存当前活动中的Activity
    private static Stack<Activity> activityStack;
    private static boolean exiting;

    private ActivityManager2() {
        // The stack is static but built here, so it only exists once getInstance has been called;
        // the other methods assume that.
        activityStack = new Stack<>();
    }

    private static volatile ActivityManager2 instance;

    public static ActivityManager2 getInstance() {
        if (instance == null) {
            synchronized (ActivityManager2.class) {
                if (instance == null) {
                    instance = new ActivityManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 添加
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取当前活动的Activity
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // add appends to the end of the vector and peek reads that end, so the top is the most
        // recently added activity not yet removed.
        return activityStack.peek();
    }

    // 移除Activity
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // remove drops only the first equal entry, so an activity added twice stays tracked
            // once.
            activityStack.remove(activity);
        }
    }

    /**
     * 把保存的Activity一个个finish掉直到全部被销毁
     */
    public void finishAllActivity() {
        Logger.info("ActivityManager", "ActivityManager->finishAllActivity");
        // The main-process flag is set even when the stack is empty and nothing gets finished.
        MyApplication.setMainProcessFlag(true);
        if (activityStack != null && !activityStack.isEmpty()) {
            ProjectModules.exitApp();
            for (Activity activity : activityStack) {
                if (null != activity) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

    public static void setExiting(boolean isExiting) {
        exiting = isExiting;
    }

    public static boolean isExiting() {
        return exiting;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        SyncManager.getInstance().cancelSync();
        Logger.info("ActivityManager", "ActivityManager::exitApp \u9000\u51fa\u5e94\u7528");
        // 移除监听
        BroadcastReceiverManager.getInstance().unregister();
        finishAllActivity();
        AppState.setDebuggable(false);
        LoginManager.getInstance().refreshLogin();
    }
}
