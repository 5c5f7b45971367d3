/*
 * Holds one time span of chart data with an SpO2 point list and a heart-rate point list, and start
 * and end times in epoch milliseconds. The time getters return those times formatted as HH:mm.
 * Setting a list marks that series normal as soon as one of its points is normal. Both series
 * start as no-data, and the flag only ever moves from no-data to normal. isNormal reports whether
 * either series has a normal point.
 */
package com.study.apnea.model.bean.chart;

import com.study.apnea.utils.TimeUtils;

import java.util.List;

/**
 * 时间段实体类
 *
 */
public class ChartValueGroupByHourItem {

    /**
     * 点的状态：正常
     */
    public static final int POINT_STATE_NORMAL = 0;
    /**
     * 没有数据
     */
    public static final int POINT_STATE_NODATA = 1;

    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;

    /**
     * Both series start as no-data, so a span whose list is never set, or holds no normal point,
     * keeps reporting no data.
     */
    private int spoState = POINT_STATE_NODATA;
    private int hrState = POINT_STATE_NODATA;

    /**
     * SpO2数据
     */
    private List<ChartValueItem> spoList;
    /**
     * Heart数据
     */
    private List<ChartValueItem> hrList;


    /**
     * 获取开始时间
     */
    public String getStartTime() {
        return TimeUtils.formatTime(startTime, "HH:mm");
    }

    public String getMiddleTime() {
        // Integer division of the summed millis gives the midpoint, so 22:00 to 23:00 yields
        // "22:30". If the midpoint formats the same as either end it returns "". For example,
        // 22:00:00 to 22:01:00 has the midpoint 22:00:30, which shows as "22:00", the same as the
        // start.
        String time = TimeUtils.formatTime((startTime + endTime) / 2, "HH:mm");
        if (time.equals(getStartTime()) || time.equals(getEndTime())) {
            return "";
        }
        return time;
    }

    /**
     * 设置开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 获取结束时间
     */
    public String getEndTime() {
        return TimeUtils.formatTime(endTime, "HH:mm");
    }

    /**
     * Unlike getEndTime, returns the raw millisecond value without formatting.
     */
    public long getEndTimes() {
        return endTime;
    }

    /**
     * 设置结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 返回心率或血氧是否有正常数据
     */
    public boolean isNormal() {
        return hrState == POINT_STATE_NORMAL || spoState == POINT_STATE_NORMAL;
    }

    public int getSpoState() {
        return spoState;
    }

    public int getHrState(){
        return hrState;
    }


    public List<ChartValueItem> getHrList() {
        return hrList;
    }

    public void setHrList(List<ChartValueItem> hrList) {
        this.hrList = hrList;
        // A null list throws NullPointerException in the for-each. The loop stops at the first
        // normal point, since one is enough to flag the series.
        for (ChartValueItem item : hrList) {
            if (item.getState() == ChartValueItem.POINT_STATE_NORMAL) {
                hrState = ChartValueGroupByHourItem.POINT_STATE_NORMAL;
                break;
            }
        }
    }

    /**
     * 获取spo数据
     */
    public List<ChartValueItem> getSpoList() {
        return spoList;
    }

    /**
     * 设置spo数据
     */
    public void setSpoList(List<ChartValueItem> spoList) {
        this.spoList = spoList;
        for (ChartValueItem item : spoList) {
            // The class's own POINT_STATE_NORMAL and ChartValueItem's both equal 0, so this
            // compares the same way as the heart-rate loop.
            if (item.getState() == POINT_STATE_NORMAL) {
                spoState = POINT_STATE_NORMAL;
                break;
            }
        }
    }
}
