package com.huawei.hwopensdk.datatype;

/**
 * openSdk参数常量
 *
 */

public class OpenSdkConstants {
    //---------------------------------实时心率-------------------------------------
    /**
     * 打开实时心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_ON_REAL_TIME_HEART_RATE = 1;
    /**
     * 关闭实时心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_OFF_REAL_TIME_HEART_RATE = 2;
    //---------------------------------实时心率-------------------------------------

    //---------------------------------RRI心率-------------------------------------
    /**
     * 打开RRI心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_ON_RRI_HEART_RATE = 3;
    /**
     * 关闭RRI心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_OFF_RRI_HEART_RATE = 4;
    //---------------------------------RRI心率-------------------------------------

    //---------------------------------定时自动测量RRI心率-------------------------------------
    /**
     * 打开定时自动测量RRI心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_ON_AUTO_GET_RRI_HEART_RATE = 1;
    /**
     * 关闭定时自动测量RRI心率功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_OFF_AUTO_GET_RRI_HEART_RATE = 2;
    //---------------------------------定时自动测量RRI心率-------------------------------------

    //---------------------------------定时自动测量房颤-------------------------------------
    /**
     * 打开定时自动测量房颤功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_ON_AUTO_GET_ATRIAL_HEART_RATE = 1;
    /**
     * 关闭定时自动测量房颤功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_OFF_AUTO_GET_ATRIAL_HEART_RATE = 2;
    //---------------------------------定时自动测量房颤-------------------------------------

    //---------------------------------房颤功能-------------------------------------
    /**
     * 打开房颤功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_ON_ATRIAL_HEART_RATE = 1;
    /**
     * 关闭房颤功能操作类型
     */
    public static final int OPERATION_TYPE_TURN_OFF_ATRIAL_HEART_RATE = 2;
    /**
     * 清除房颤数据操作类型
     */
    public static final int OPERATION_TYPE_CLEAR_ATRIAL_DATA = 1;
    //---------------------------------房颤功能-------------------------------------
}
