package com.huawei.hiresearch.bridge.schedule;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;

/**
 * 定期任务Handler: the app's handler of due and scheduled study tasks
 */
public interface TimeHandler extends TaskListener<ScheduleTask> {
}
