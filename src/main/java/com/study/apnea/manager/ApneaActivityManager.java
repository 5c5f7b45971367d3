package com.study.apnea.manager;

import android.app.Activity;

import com.study.common.log.Logger;

import java.util.Stack;

/**
 * activity管理
 */
public class ApneaActivityManager {
    private static final String TAG = "ApneaActivityManager";
    /**
     * instance
     */
    private static ApneaActivityManager instance;
    /**
     * the pool of the activities
     */
    private static Stack<Activity> activityStack;
    /**
     * the flag if it's finishing
     */
    private static boolean isFinishing = false;


    /**
     * Private constructor to avoid the object to be instantiated.
     */
    private ApneaActivityManager() {
        // The static stack is created only by the first getInstance call. Before that,
        // pushActivity and popActivity would hit a null stack.
        activityStack = new Stack<>();
    }

    /**
     * 单例模式（变量防止重写）
     *
     * @return instance
     */
    public static ApneaActivityManager getInstance() {
        // Lazy init with no lock, so concurrent first calls could each create an instance and
        // reset the stack.
        if (instance == null) {
            instance = new ApneaActivityManager();
        }
        return instance;
    }

    /**
     * 入栈
     *
     * @param addActivity addActivity
     */
    public void pushActivity(Activity addActivity) {
        activityStack.add(addActivity);
    }


    /**
     * 出栈
     *
     * @param activity activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * finish 所有的activity
     */
    public void finishAllActivities() {
        Logger.info(TAG, "apnea-ApneaActivityManager->finishAllActivity");
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        int size = activityStack.size();
        // Finishes every tracked activity in push order, then empties the stack. Null entries are
        // skipped.
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

}
