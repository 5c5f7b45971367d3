package com.study.apnea.manager.base;

/**
 * @类描述: 同步过程状态
 */

public enum  SyncProgressStatus {
    /**
     * Declaration order sets ordinal(), so reordering changes ordinal and compareTo results.
     */
    BEGIN,//测量流程开始
    START_SYNC_SLEEPDATA,//开始同步睡眠数据
    FINISH_SYNC_SLEEPDATA,//结束同步睡眠数据
    START_SYNC_OSADATA,//开始同步Osa数据
    FINISH_SYNC_RRI_DATA,
    FINISH_SYNC_SPO2_DATA,
    START_SYNC_ALG,//开始算法计算
    FINISH_SYNC_ALG,//结束算法计算

    REFRESH,
    FAIL,
    NOSLEEPDATA,//没有睡眠数据
    NOOSADATA,//没有Osa数据

    FINISH

}
