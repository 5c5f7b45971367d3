package com.huawei.hwopensdk.datatype;

/**
 * 错误码
 *
 */

public class OpenSdkErrorConstants {
    /**
     * 接口成功
     */
    public static final int SUCCESS = 0;
    /**
     * 应用未通过校验
     */
    public static final int APP_NOT_VERIFY = 10001;
    /**
     * SDK 初始化失败
     */
    public static final int SDK_INIT_ERROR = 10002;
    /**
     * 应用未授权
     */
    public static final int APP_NOT_AUTH = 10003;
    /**
     * SDK 接口入参错误
     */
    public static final int SDK_PARAM_ERROR = 10004;
    /**
     * 手机蓝牙未打开
     */
    public static final int BLUETOOTH_STATUS_CLOSE = 20001;
    /**
     * 没有连接设备端应用
     */
    public static final int DEVICE_NOT_CONNECT_WEAR_APP = 20003;
    /**
     * 多服务同时使用设备导致连接失败
     */
    public static final int DEVICE_SIMULTANEOUSLY = 20004;
    /**
     * 设备连接失败（泛指除设备端应用未连接或者多服务同时使用设备）
     */
    public static final int DEVICE_CONNECT_FAILED_ENTERNAL = 20005;
    /**
     * 定位功能未打开
     */
    public static final int LOCATION_DISABLE = 20006;
    /**
     * 应用的定位权限未获取
     */
    public static final int LOCATION_PERMISSION_NOT_FIND = 20007;
    /**
     * 应用的定位权限被拒绝
     */
    public static final int LOCATION_PERMISSION_DENIED = 20008;
    /**
     * 取消状态监听失败
     */
    public static final int CONNECT_STATUS_UNREGISTER_FAILURE = 20009;
    /**
     * 设备未连接
     */
    public static final int DEVICE_NOT_CONNECTED = 30002;
    /**
     * 数据正在同步中
     */
    public static final int FITNESS_MGR_DATA_ALREADY_SYNCING = 40001;
    /**
     * 数据同步超时
     */
    public static final int FITNESS_MGR_DATA_SYNC_TIME_OUT = 40002;
    /**
     * 设备命令错误
     */
    public static final int SDK_DEVICE_COMMAND_ERROR = 30001;
}
