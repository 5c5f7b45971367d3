/*
 * Carries one date string and one integer level through plain accessors with no checks, so date
 * starts null and level starts at 0.
 */
package com.study.apnea.model.bean.algorithm;

/**
 * OSA level of one night (date yyyyMMdd).
 */
public class OsaRiskLevelItem {

    private String date;
    private int osaLevel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOsaLevel() {
        return osaLevel;
    }

    public void setOsaLevel(int osaLevel) {
        this.osaLevel = osaLevel;
    }
}
