package com.study.common.statistics;

import java.util.List;

/**
 * 数据点报告器
 */
public interface PointSink {

    /**
     * 记录数据点
     * @param point 数据点
     */
    void recordPoint(StatisticsPoint point);

    /**
     * 记录多个点
     * @param points 列表
     */
    void recordAll(List<StatisticsPoint> points);

    /**
     * 立即上报
     */
    void flush();
}
