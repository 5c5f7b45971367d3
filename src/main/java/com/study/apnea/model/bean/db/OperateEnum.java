/*
 * Operation log codes, each carrying a fixed int state from 0 to 10 that getState returns.
 */
package com.study.apnea.model.bean.db;

public enum OperateEnum {

    SYNC_BT_DATA_OK(0),//蓝牙数据同步完成
    SYNC_BT_SLEEP_DATA_FAIL(1),//蓝牙同步睡眠数据失败
    SYNC_BT_OSA_DATA_FAIL(2),//蓝牙同步OSA数据失败
    SYNC_SLEEP_CLOUD_OK(3),//上传睡眠更新到云端
    SYNC_SLEEP_CLOUD_FAIL(4),//上传睡眠更新到云端失败
    SYNC_RRI_CLOUD_OK(5),//上传Rri数据到云端
    SYNC_SPO2_CLOUD_OK(6),//上传SPO2数据到云端
    SYNC_OSA_CLOUD_FAIL(7),//上传OSA更新到云端失败
    SYNC_OSATAG_CLOUD_OK(8),//上传事件标签到云端成功
    SYNC_SPO2_DATA_OK(9),//sp数据同步完成
    SYNC_RRI_DATA_OK(10),//rri数据同步完成
    ;

    /**
     * The default 0 is always overwritten by the constructor.
     */
    private int mState=0;

    OperateEnum(int state) {
        this.mState=state;
    }

    public int getState() {
        return mState;
    }
}
