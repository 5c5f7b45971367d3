package com.huawei.hiresearch.bridge.model.schedule;

import java.util.List;

/** 任务: the activities a schedule strategy asks for, and the strategy's type */
public class Task {
    private List<String> activities;

    private String taskType;

    public List<String> getActivities() {
        return activities;
    }

    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
