/*
 * Carries the id and biFrom pair that PointReporter.report serializes with Gson into a point's
 * biCode JSON.
 */
package com.study.common.statistics;

/**
 * 统计扩展信息
 */
final class StatisticExtra {

    private String id;
    private int biFrom;

    StatisticExtra() {
    }

    StatisticExtra(String id, int biFrom) {
        this.id = id;
        this.biFrom = biFrom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBiFrom() {
        return biFrom;
    }

    public void setBiFrom(int biFrom) {
        this.biFrom = biFrom;
    }
}
