/*
 * Serializable page of ScheduleStrategyInfo entries with the same JSON keys for Gson and fastjson.
 * Java serialization of it succeeds only if the list's elements are serializable too.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleStrategyInfos implements Serializable {
    @SerializedName("scheduleStrategyList")
    @JSONField(name = "scheduleStrategyList")
    private List<ScheduleStrategyInfo> scheduleStrategyList = new ArrayList<>();

    @SerializedName("total")
    @JSONField(name = "total")
    private int total;

    public ScheduleStrategyInfos() {
    }

    public List<ScheduleStrategyInfo> getScheduleStrategyList() {
        return scheduleStrategyList;
    }

    public void setScheduleStrategyList(List<ScheduleStrategyInfo> scheduleStrategyList) {
        this.scheduleStrategyList = scheduleStrategyList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
