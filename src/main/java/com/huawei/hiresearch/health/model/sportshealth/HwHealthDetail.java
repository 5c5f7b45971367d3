/*
 * Holds one health record: a start and end time plus a list of sample points. It is a plain bean
 * whose fields are bound to fixed JSON keys for both fastjson and Gson.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 健康详情
 *
 */
public class HwHealthDetail {
    /**
     * Each constant feeds both annotations on its field, so fastjson and Gson read and write the
     * same key.
     */
    private static final String STARTTIME = "startTime";

    private static final String ENDTIME = "endTime";

    private static final String SAMPLEPOINTS = "samplePoints";

    @JSONField(name = STARTTIME)
    @SerializedName(STARTTIME)
    private long startTime;

    @JSONField(name = ENDTIME)
    @SerializedName(ENDTIME)
    private long endTime;

    @JSONField(name = SAMPLEPOINTS)
    @SerializedName(SAMPLEPOINTS)
    private List<HwSamplePoint> samplePoints;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<HwSamplePoint> getSamplePoints() {
        return samplePoints;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSamplePoints(List<HwSamplePoint> samplePoints) {
        this.samplePoints = samplePoints;
    }
}
