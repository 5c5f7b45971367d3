/*
 * Callback contract through which TimeTask reports running or newly scheduled tasks.
 */
package com.huawei.hiresearch.bridge.schedule;

import com.huawei.hiresearch.bridge.model.schedule.Task;

public interface TaskListener<T extends Task> {

    void onTaskRun(T activity);

    void onTaskScheduled(T activity);

}
