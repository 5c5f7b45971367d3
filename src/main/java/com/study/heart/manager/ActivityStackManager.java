/*
 * Keeps one shared, ordered collection of open activities so that all of them can be closed at
 * once. Activities are added with pushActivity and removed with popActivity. finishAllActivities
 * calls finish on every non-null entry and then empties the stack.
 */
package com.study.heart.manager;

import android.app.Activity;

import com.study.common.log.Logger;

import java.util.Stack;

/****************************************
 * 功能说明: Activity管理类
 ****************************************/
public class ActivityStackManager {
    private static ActivityStackManager instance;
    /**
     * Entries stay in push order, but popActivity removes by equality, so an activity can be
     * removed from anywhere, not just the top.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * A null argument is ignored. Only the first matching entry is removed, so an activity pushed
     * twice stays listed once.
     */
    public void popActivity(Activity activity) {
        if (null != activity) {
            activityStack.remove(activity);
        }
    }


    /**
     * 关闭所有activity
     */
    public void finishAllActivities() {
        Logger.i("ActivityManager", "ActivityManager->finishAllActivity");
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // The stack is emptied after the loop rather than inside it, because removing entries
        // while iterating over the stack would make its iterator throw
        // ConcurrentModificationException.
        activityStack.clear();
    }

}
