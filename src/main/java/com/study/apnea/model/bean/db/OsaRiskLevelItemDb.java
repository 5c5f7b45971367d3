/*
 * Holds one stored level row: a nullable id, a date string and an integer level, with an empty and
 * an all-fields constructor and no checks in the accessors.
 */
package com.study.apnea.model.bean.db;

/**
 * Row of table "OSA_RISK_LEVEL_ITEM_DB" (greenDAO entity).
 */
public class OsaRiskLevelItemDb {

    /**
     * Boxed Long, so it can be null before the DAO assigns it from the inserted row.
     */
    private Long id;
    private String date;
    private int osaLevel;

    public OsaRiskLevelItemDb() {
    }

    public OsaRiskLevelItemDb(Long id, String date, int osaLevel) {
        this.id = id;
        this.date = date;
        this.osaLevel = osaLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
