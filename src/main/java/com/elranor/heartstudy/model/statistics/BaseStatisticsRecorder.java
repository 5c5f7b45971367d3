package com.elranor.heartstudy.model.statistics;

/**
 * 统计记录器基类
 */
public abstract class BaseStatisticsRecorder implements EventRecorder, StatisticsRecorder {

}
