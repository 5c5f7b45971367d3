package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 计划策略: when the study's activities are due. Type "0" runs once; any other type repeats at each
 * of the times ("HH:mm") every interval ("12H", "1D", "1M"), each run open for the expires span.
 */
public class ScheduleStrategyInfo implements Serializable {
    @SerializedName("strategyId")
    private String strategyId;

    @SerializedName("requestCode")
    private int requestCode;

    @SerializedName("scheduleType")
    private String scheduleType;

    @SerializedName("activities")
    private List<String> activities;

    @SerializedName("times")
    private List<String> times;

    @SerializedName("expires")
    private String expires;

    @SerializedName("interval")
    private String interval;

    public String getStrategyId() {
        return strategyId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public List<String> getActivities() {
        return activities;
    }

    public List<String> getTimes() {
        return times;
    }

    public String getExpires() {
        return expires;
    }

    public String getInterval() {
        return interval;
    }
}
