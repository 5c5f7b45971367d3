package com.huawei.hwopensdk.datatype;

/**
 * 设备的连接状态.
 */
public class DeviceConnectState {
    /**
     * 未知
     */
    public static final int DEVICE_UNKNOWN = 0;

    /**
     * 连接中
     */
    public static final int DEVICE_CONNECTING = 1;

    /**
     * 已连接
     */
    public static final int DEVICE_CONNECTED = 2;

    /**
     * 连接断开
     */
    public static final int DEVICE_DISCONNECTED = 3;

    /**
     * 连接失败
     */
    public static final int DEVICE_CONNECT_FAILED = 4;

    /**
     * 设备不可用
     */
    public static final int DEVICE_UNAVAILABLE = 5;
    /**
     * 没有连接设备端应用
     */
    public static final int DEVICE_NOT_CONNECT_WEAR_APP = 6;
    /**
     * 多服务同时使用设备
     */
    public static final int DEVICE_SIMULTANEOUSLY = 7;

}
