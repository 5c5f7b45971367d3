/*
 * Holds the summary of one motion path: its time span, time zone, totals, sport type and a map of
 * partial times. It is a plain bean whose fields bind to fixed JSON keys for both fastjson and
 * Gson, so nothing here computes or checks values.
 */
package com.huawei.hiresearch.health.model.sportshealth;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 完整运动详情
 *
 */
public class HwMotionPathDetailInfo {
    /**
     * Every key constant is used by both annotations on its field, so the two JSON libraries agree
     * on the wire name; only the string value matters, not the constant's name.
     */
    private static final String STARTTIME = "startTime";
    private static final String ENDTIME = "endTime";
    private static final String TIMEZONE = "timeZone";
    private static final String TOTALCALORIES = "totalCalories";
    private static final String TOTALDISTANCE = "totalDistance";
    private static final String TOTALTIME = "totalTime";
    private static final String SPORTTYPE = "sportType";
    private static final String PARTIMEMAP = "partTimeMap";

    @JSONField(name = STARTTIME)
    @SerializedName(STARTTIME)
    private long startTime;

    @JSONField(name = ENDTIME)
    @SerializedName(ENDTIME)
    private long endTime;

    @JSONField(name = TIMEZONE)
    @SerializedName(TIMEZONE)
    private String timeZone;

    @JSONField(name = TOTALCALORIES)
    @SerializedName(TOTALCALORIES)
    private int totalCalories;

    @JSONField(name = TOTALDISTANCE)
    @SerializedName(TOTALDISTANCE)
    private int totalDistance;

    @JSONField(name = TOTALTIME)
    @SerializedName(TOTALTIME)
    private long totalTime;

    @JSONField(name = SPORTTYPE)
    @SerializedName(SPORTTYPE)
    private int sportType;

    @JSONField(name = PARTIMEMAP)
    @SerializedName(PARTIMEMAP)
    private Map<Double, Double> partTimeMap;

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

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public Map<Double, Double> getPartTimeMap() {
        // Returns the stored map itself, so changes made through it show up in this object.
        return partTimeMap;
    }

    public void setPartTimeMap(Map<Double, Double> partTimeMap) {
        // Stores the given reference as is; null clears the map.
        this.partTimeMap = partTimeMap;
    }
}
