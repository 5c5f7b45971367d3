/*
 * Holds SpO2 figures for a span from startDate to endDate: float spo2Avg, spo2Min and
 * spo2ODIPerHourMax, plus the Spo2Item list for that span. It only stores data, and its setters do
 * not derive the summary from the list, so callers must fill both.
 */
package com.study.apnea.model.bean.statistics;

import java.util.List;

public class OsaSpo2Info {
    private String startDate;
    private String endDate;
    private float spo2Avg;
    private float spo2Min;
    private float spo2ODIPerHourMax;
    /**
     * Stays null until setItems is called, since the field has no initializer.
     */
    private List<Spo2Item> items;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public float getSpo2Avg() {
        return spo2Avg;
    }

    public void setSpo2Avg(float spo2Avg) {
        this.spo2Avg = spo2Avg;
    }

    public float getSpo2Min() {
        return spo2Min;
    }

    public void setSpo2Min(float spo2Min) {
        this.spo2Min = spo2Min;
    }

    public float getSpo2ODIPerHourMax() {
        return spo2ODIPerHourMax;
    }

    public void setSpo2ODIPerHourMax(float spo2ODIPerHourMax) {
        this.spo2ODIPerHourMax = spo2ODIPerHourMax;
    }

    public List<Spo2Item> getItems() {
        return items;
    }

    public void setItems(List<Spo2Item> items) {
        this.items = items;
    }
}
