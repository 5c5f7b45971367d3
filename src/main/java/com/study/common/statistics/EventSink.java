package com.study.common.statistics;

/**
 * 事件记录器
 */
public interface EventSink {

    /**
     * 记录一个事件
     * @param eventId 事件id
     */
    void record(String eventId, String title,String desc);

    /**
     * 是否使能
     * @return isEnable
     */
    boolean isEnabled();
}
