/*
 * Holds heart-rate figures for a span from startDate to endDate: an overall mean, minimum and
 * maximum, plus the HeartItem list for that span. It has no logic, so nothing here keeps the
 * summary values consistent with the list.
 */
package com.study.apnea.model.bean.statistics;

import java.util.List;

public class OsaHeartInfo {
    private String startDate;
    private String endDate;
    private float hrMean;
    private int hrMin;
    /**
     * The accessors for this field are spelled getHrMAx and setHrMAx, unlike getHrMax in
     * HeartItem.
     */
    private int hrMAx;
    private List<HeartItem> items;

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

    public float getHrMean() {
        return hrMean;
    }

    public void setHrMean(float hrMean) {
        this.hrMean = hrMean;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getHrMAx() {
        return hrMAx;
    }

    public void setHrMAx(int hrMAx) {
        this.hrMAx = hrMAx;
    }

    public List<HeartItem> getItems() {
        return items;
    }

    public void setItems(List<HeartItem> items) {
        this.items = items;
    }


}
