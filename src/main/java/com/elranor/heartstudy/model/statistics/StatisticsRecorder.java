package com.elranor.heartstudy.model.statistics;

/**
 * 事件记录器
 */
public interface StatisticsRecorder {

    /**
     * In EventStatisticsRecorder, enter and enter-finish share one type code and differ only by
     * value, 0 or 1. The same holds for leave and leave-finish.
     */
    void recordEnter(String activityName, int remark);

    /**
     * Page open and page close carry no activity name, only the remark.
     */
    void recordPageOpen(int remark);

    void recordLeave(String activityName, int remark);

    /**
     * 进入activity的结束事件打点
     * @param activityName 事件名
     */
    void recordEnterFinish(String activityName, int remark);

    /**
     * 退出activity的结束事件打点
     */
    void recordPageClose(int remark);

    /**
     * 退出activity的结束事件打点
     * @param activityName 事件名
     */
    void recordLeaveFinish(String activityName, int remark);


    /**
     * 操作打点
     * @param type 操作类型
     */
    void activateSwitch(int type);

    /**
     * 开始事件打点
     * @param activityName 事件名
     */
    void recordEventStart(String activityName, int biType);


    /**
     * 操作打点
     * @param type 操作类型
     */
    void deactivateSwitch(int type);

    /**
     * 结束事件打点
     * @param activityName 事件名
     */
    void recordEventEnd(String activityName, int biType);


    /**
     * 间隔事件打点
     * @param activityName 事件名
     */
    void recordEventTick(String activityName, int actionType);


    /**
     * 打开APP
     */
    void recordAppLaunch();

    /**
     * 退到后台
     */
    void recordAppPause();

    /**
     * 关闭APP
     */
    void recordAppStop();

}
