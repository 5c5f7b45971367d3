/*
 * Holds one record keyed by a date string, with an integer osaLevel, a float osaAvgCntPerHour, and
 * integer maximum duration, average duration and whole-night count. OsaItemDao persists it in
 * OSA_ITEM and OsaStatisticsInfo groups a list of these records. equalsItem compares two records
 * field by field.
 */
package com.study.apnea.model.bean.statistics;

public class OsaItem {

    private String date;
    private int osaLevel;
    private float osaAvgCntPerHour;
    private int osaDurationMax;
    private int osaDurationAvg;
    private int osaCntAllNight;

    public OsaItem() {
    }

    /**
     * The parameter order matches the OSA_ITEM column order. OsaItemDao.readEntity relies on this
     * when it passes cursor columns offset to offset+5 by position.
     */
    public OsaItem(String date, int osaLevel, float osaAvgCntPerHour, int osaDurationMax, int osaDurationAvg, int osaCntAllNight) {
        this.date = date;
        this.osaLevel = osaLevel;
        this.osaAvgCntPerHour = osaAvgCntPerHour;
        this.osaDurationMax = osaDurationMax;
        this.osaDurationAvg = osaDurationAvg;
        this.osaCntAllNight = osaCntAllNight;
    }

    public String getDate() {
        return date;
    }

    public int getOsaLevel() {
        return osaLevel;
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

    public int getOsaCntAllNight() {
        return osaCntAllNight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOsaLevel(int osaLevel) {
        this.osaLevel = osaLevel;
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

    public void setOsaCntAllNight(int osaCntAllNight) {
        this.osaCntAllNight = osaCntAllNight;
    }

    /**
     * Checks date first and returns false when this item's date is null. It then compares each
     * numeric field with exact equality, and the first mismatch ends the check.
     */
    public boolean equalsItem(OsaItem item) {
        if (null == item) {
            return false;
        }

        if (null == date || !date.equals(item.getDate())) {
            return false;
        }

        if (osaLevel != item.getOsaLevel()) {
            return false;
        }

        // The floats are compared with !=, so they must match exactly after float rounding, and a
        // NaN here always makes the items unequal.
        if (osaAvgCntPerHour != item.getOsaAvgCntPerHour()) {
            return false;
        }

        if (osaDurationMax != item.getOsaDurationMax()) {
            return false;
        }

        if (osaDurationAvg != item.getOsaDurationAvg()) {
            return false;
        }

        if (osaCntAllNight != item.getOsaCntAllNight()) {
            return false;
        }

        return true;
    }
}
