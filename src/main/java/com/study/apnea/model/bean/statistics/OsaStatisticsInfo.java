/*
 * Groups OsaItem records for a span from startDate to endDate, together with a float average count
 * per hour and integer maximum and average durations. It only stores values and computes nothing
 * from items, so a caller that sets the list must set the summaries separately.
 */
package com.study.apnea.model.bean.statistics;

import java.util.List;

public class OsaStatisticsInfo {
    private String startDate;
    private String endDate;
    private float osaAvgCntPerHour;
    private int osaDurationMax;
    private int osaDurationAvg;
    /**
     * Stays null until setItems is called, and setItems stores the given reference directly rather
     * than a copy.
     */
    private List<OsaItem> items;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public float getOsaAvgCntPerHour() {
        return osaAvgCntPerHour;
    }

    public int getOsaDurationMax() {
        return osaDurationMax;
    }

    public int getOsaDurationAvg() {
        return osaDurationAvg;
    }

    public List<OsaItem> getItems() {
        return items;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOsaAvgCntPerHour(float osaAvgCntPerHour) {
        this.osaAvgCntPerHour = osaAvgCntPerHour;
    }

    public void setOsaDurationMax(int osaDurationMax) {
        this.osaDurationMax = osaDurationMax;
    }

    public void setOsaDurationAvg(int osaDurationAvg) {
        this.osaDurationAvg = osaDurationAvg;
    }

    public void setItems(List<OsaItem> items) {
        this.items = items;
    }
}
