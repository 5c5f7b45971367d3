/*
 * Callback receiving the time text of a selected chart point.
 */
package com.study.apnea.model.bean.chart;

/**
 * 图表选择点监听器
 *
 */
public interface SelectPointListener {

    void selectPosionDate(String time);
}
