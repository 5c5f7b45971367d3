/*
 * Holds one day's measurement summary: the day string, a fibrillation count, a total count, mean
 * heart rate and a high-low count, all ints that default to 0.
 */
package com.study.apnea.model.bean;

public class PeriodicMeasureHistoryBean {
    /**
     * Fields have package access, so code in this package can read and write them without going
     * through the accessors.
     */
    String day;
    int AtriCount;//房颤次数
    int count;//次数
    int averagerHr;//平均心率
    int highLowCount;//高低次数

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getAtriCount() {
        return AtriCount;
    }

    public void setAtriCount(int atriCount) {
        AtriCount = atriCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAveragerHr() {
        return averagerHr;
    }

    public void setAveragerHr(int averagerHr) {
        this.averagerHr = averagerHr;
    }

    public int getHighLowCount() {
        return highLowCount;
    }

    public void setHighLowCount(int highLowCount) {
        this.highLowCount = highLowCount;
    }
}
