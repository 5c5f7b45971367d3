/*
 * Supplies one day's counts to the calendar through the DayMarker methods. getDate returns day,
 * isNormal is true when there was any measurement, and isAbnormal is true when any measurement was
 * abnormal.
 */
package com.study.heart.model.bean;

import com.study.heart.ui.view.CustomCalendar;

/**
 * Measurements of one day (yyyy-MM-dd) for the calendar: how many, and how many were abnormal.
 */
public class MeasureStatisticsBean implements CustomCalendar.DayMarker {

    private String day;
    private int count;
    private int abNormalCount;

    public void setDay(String day) {
        this.day = day;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAbNormalCount() {
        return abNormalCount;
    }

    public void setAbNormalCount(int abNormalCount) {
        this.abNormalCount = abNormalCount;
    }

    @Override
    public boolean isAbnormal() {
        // Example: count 3 and abNormalCount 1 make both isAbnormal and isNormal true, so a day
        // can be both.
        return abNormalCount > 0;
    }

    @Override
    public boolean isNormal() {
        return count > 0;
    }

    @Override
    public String getDate() {
        return day;
    }
}
