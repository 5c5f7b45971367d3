/*
 * Defines int codes for three separate things: the phone's Bluetooth connection to the device,
 * whether measurement results were obtained, and the state of a monitoring cycle. The groups reuse
 * the same numbers, so a code only has meaning together with the group it came from.
 */
package com.study.apnea.manager.base;

/**
 * 手机端蓝牙连接状态
 */

public class DeviceConnectState {

    public static final int DEVICE_NOT_SCAN = 1;
    public static final int DEVICE_SCANING = 0;//蓝牙搜索中
    public static final int DEVICE_CONNECTING = 1;//正在连接设备
    public static final int DEVICE_CONNECT_FAILED = 4;//设备连接失败
    public static final int DEVICE_CONNECTED = 2; //设备已连接
    public static final int DEVICE_DISCONNECTED = 3; //设备断链
    public static final int DEVICE_UNAVAILABLE = 5; //手机不支持蓝牙不可用--手机性能不支持
    public static final int DEVICE_NOT_CONNECT_WEAR_APP = 6;//手机没连接可穿戴应用---指没有安装可穿戴APP
    public static final int DEVICE_SIMULTANEOUSLY = 7;//不兼容双设备连接
    public static final int DEVICE_UNKNOWN = 0;//未知错误

    /**
     * 测量结果获取情况
     */

    public static final int ERR_NORMAL = 1; //正常
    public static final int ERR_PERMISSION = 1001; //权限不足

    //监控相关
    public static final int CYCLE_NOT_START = -1;//未开始
    public static final int CYCLE_ING = 1;//监控中
    public static final int CYCLE_DONE = 2;//已完成
    public static final int CYCLE_ERROR = 0;//出错
}
