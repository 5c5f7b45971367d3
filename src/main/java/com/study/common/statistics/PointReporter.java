/*
 * Process-wide front for analytics points. report stamps a StatisticsPoint with the current time
 * and optional JSON extras; reportPoint, reportPoints and flush hand work to the single PointSink
 * set through setSink. Each forwarding method first checks TokenHolder, so while no token is held
 * points are dropped, not queued.
 */
package com.study.common.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.study.common.http.TokenHolder;

import java.util.List;

/**
 * 数据点上报器
 */
public class PointReporter {

    private static class InstanceHolder {
        private static final PointReporter INSTANCE = new PointReporter();
    }

    public static PointReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static PointSink sink;

    public static void setSink(PointSink sink) {
        // Only the first non-null sink is kept; later calls leave it unchanged.
        if (PointReporter.sink == null) {
            PointReporter.sink = sink;
        }
    }

    private PointReporter() {
    }

    /**
     * 上报
     * @param biType  数据类型
     * @param biValue 标签id(action)
     * @param biCode  扩展信息
     * @param biFrom  扩展信息
     */
    public void report(int biType, short biValue, String biCode, int biFrom) {
        long time = System.currentTimeMillis();
        StatisticsPoint point = new StatisticsPoint(biType, biValue, time);
        // Extras are built when either value is present: biCode "x" with biFrom 2 yields JSON
        // carrying id "x" and biFrom 2, while an empty biCode with biFrom 0 leaves the point's
        // biCode null.
        if (!TextUtils.isEmpty(biCode) || biFrom > 0) {
            StatisticExtra extra = new StatisticExtra(biCode, biFrom);
            biCode = new Gson().toJson(extra);
            point.setBiCode(biCode);
        }
        reportPoint(point);
    }

    /**
     * 上报点
     * @param point 自定义事件
     */
    public void reportPoint(StatisticsPoint point) {
        if (point == null) return;
        // Without a token the point is silently discarded.
        if (!TokenHolder.isTokenEmpty()) {
            sink.recordPoint(point);
        }
    }

    /**
     * 上报列表
     * @param points 列表
     */
    public void reportPoints(List<StatisticsPoint> points) {
        // A null or empty list is ignored without checking the token.
        if (points == null || points.isEmpty()) return;
        if (!TokenHolder.isTokenEmpty()) {
            sink.recordAll(points);
        }
    }

    /**
     * 立即上报
     */
    public void flush() {
        if (!TokenHolder.isTokenEmpty()) {
            sink.flush();
        }
    }
}
