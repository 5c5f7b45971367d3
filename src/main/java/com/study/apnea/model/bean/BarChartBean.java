package com.study.apnea.model.bean;

/**
 * Describes one bar of a sleep chart: a count and the sleep start and end, held both as whole-day
 * times with separate dates and as half-hour times. All values are stored as given; the bean does
 * no time arithmetic and does not check that start comes before end.
 */
public class BarChartBean {
    /**
     * A float rather than an int, so fractional values are kept exactly as set.
     */
    private float count;//次数

    private String allDaySleepStartTime;//入睡24小时时间
    private String allDaySleepEndTime;//清醒24小时时间
    /**
     * The dates sit in their own fields beside the time strings, so a sleep that runs past
     * midnight needs both the start date and the end date set.
     */
    private String allDaySleepStartDate;
    private String allDaySleepEndDate;

    private String halfHourStartTime;//入睡半小时时间
    private String halfHourendTime;//清醒半小时时间


    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public String getAllDaySleepStartTime() {
        return allDaySleepStartTime;
    }

    public void setAllDaySleepStartTime(String allDaySleepStartTime) {
        this.allDaySleepStartTime = allDaySleepStartTime;
    }

    public String getAllDaySleepEndTime() {
        return allDaySleepEndTime;
    }

    public void setAllDaySleepEndTime(String allDaySleepEndTime) {
        this.allDaySleepEndTime = allDaySleepEndTime;
    }

    public String getHalfHourStartTime() {
        return halfHourStartTime;
    }

    public void setHalfHourStartTime(String halfHourStartTime) {
        this.halfHourStartTime = halfHourStartTime;
    }

    public String getHalfHourendTime() {
        return halfHourendTime;
    }

    public void setHalfHourendTime(String halfHourendTime) {
        this.halfHourendTime = halfHourendTime;
    }

    public String getAllDaySleepStartDate() {
        return allDaySleepStartDate;
    }

    public void setAllDaySleepStartDate(String allDaySleepStartDate) {
        this.allDaySleepStartDate = allDaySleepStartDate;
    }

    public String getAllDaySleepEndDate() {
        return allDaySleepEndDate;
    }

    public void setAllDaySleepEndDate(String allDaySleepEndDate) {
        this.allDaySleepEndDate = allDaySleepEndDate;
    }
}
