/*
 * Callback for a selected OSA chart point's time, count and unit.
 */
package com.study.apnea.model.bean.chart;

/**
 * OSA图表选择点监听器
 *
 */
public interface SelectOsaPointListener {

    void selectPositionDate(String selectTime, String totalCount, int count, String unit);
}
