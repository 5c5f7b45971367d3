/*
 * A three-field data holder for one row of RISK_PREDICTION_HISTORY_BEAN, in which calTime serves
 * as the primary key.
 */
package com.study.heart.model.bean.db;

public class RiskPredictionHistoryBean {
    /**
     * 测量时间
     */
    private long calTime;

    /**
     * Nullable; a null value is stored as SQL NULL.
     */
    private String historyData;

    /**
     * 是否上传云端
     */
    private byte isupload;

    /**
     * Argument order matches the DAO's column order 0 to 2.
     */
    public RiskPredictionHistoryBean(long calTime, String historyData, byte isupload) {
        this.calTime = calTime;
        this.historyData = historyData;
        this.isupload = isupload;
    }

    public RiskPredictionHistoryBean() {
    }

    public long getCalTime() {
        return calTime;
    }

    public void setCalTime(long calTime) {
        this.calTime = calTime;
    }

    public String getHistoryData() {
        return historyData;
    }

    public void setHistoryData(String historyData) {
        this.historyData = historyData;
    }

    public byte getIsupload() {
        return isupload;
    }

    public void setIsupload(byte isupload) {
        this.isupload = isupload;
    }
}
