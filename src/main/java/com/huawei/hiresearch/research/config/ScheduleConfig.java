/*
 * Holds a code string and the TimeHandler for a periodic task, both exposed only through getters.
 */
package com.huawei.hiresearch.research.config;

import com.huawei.hiresearch.bridge.schedule.TimeHandler;

public class ScheduleConfig {
    private String code;

    /**
     * 定期任务Handler
     */
    private TimeHandler timeHandler;

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public String getCode() {
        return code;
    }
}
