package com.huawei.hiresearch.bridge.model.schedule;

/** 定时任务: one window (epoch ms) in which the task is due, moved on by interval after each run */
public class ScheduleTask extends Task {
    private long startTime;

    private long endTime;

    private long interval;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
