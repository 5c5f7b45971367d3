package com.study.apnea.model.bean.algorithm;

import java.util.List;

/**
 * OSA levels of the nights in a date range.
 */
public class OsaRiskLevelInfo {

    private List<OsaRiskLevelItem> data;

    public List<OsaRiskLevelItem> getData() {
        return data;
    }

    public void setData(List<OsaRiskLevelItem> data) {
        this.data = data;
    }
}
