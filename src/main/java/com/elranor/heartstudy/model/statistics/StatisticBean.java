/*
 * Plain holder for one statistics point: a type code, a short value, a time and an optional text
 * code, stored by StatisticBeanDao and sent in uploads.
 */
package com.elranor.heartstudy.model.statistics;

/**
 * 打点数据的容器，调用upload接口上传到服务器
 */
public class StatisticBean {

    private int biType ;

    private short biValue;

    /**
     * Stored in a UNIQUE column, so two beans with the same time cannot both be kept in the table.
     */
    private long biTime;

    /**
     * Left null by the three-argument and no-argument constructors; a null value is stored as SQL
     * NULL.
     */
    private String biCode;

    public StatisticBean(int biType, short biValue, long biTime) {
        this.biType = biType;
        this.biValue = biValue;
        this.biTime = biTime;
    }

    public StatisticBean(int biType, short biValue, long biTime, String biCode) {
        this.biType = biType;
        this.biValue = biValue;
        this.biTime = biTime;
        this.biCode = biCode;
    }

    public StatisticBean() {
    }

    public int getBiType() {
        return biType;
    }

    public void setBiType(int biType) {
        this.biType = biType;
    }

    public short getBiValue() {
        return biValue;
    }

    public void setBiValue(short biValue) {
        this.biValue = biValue;
    }

    public long getBiTime() {
        return biTime;
    }

    public void setBiTime(long biTime) {
        this.biTime = biTime;
    }

    public String getBiCode() {
        return biCode;
    }

    public void setBiCode(String biCode) {
        this.biCode = biCode;
    }
}
