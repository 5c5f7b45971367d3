package com.study.heart.model.bean;

/**
 * One row of the weekly report list: the week's date range and the year it ends in.
 */
public class WeeklyListBean {

    private String date;
    private String year;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
