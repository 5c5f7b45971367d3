package com.study.apnea.manager.base;

/**
 * @类描述: 同步错误码
 */

public interface SyncErrorCode {
    /**
     * Success here is 10000, so 0 is not a success code in this set.
     */
    int SUCCESS = 10000;//成功
    int NOPERMISSIONS_ERR = 10001;//应用未授权
    /**
     * This is -5, outside the 10000 range, and differs from DeviceConnectState.ERR_PERMISSION
     * (1001).
     */
    int ERR_PERMISSION = -5;//权限不足
    int INRUNNING_ERR = 10002;//程序正在运行
    int APNEASERVER_ERR = 10003;//呼吸暂停服务连接失败
    int ALG_UNKNOWN_ERR = 10004;//算法服务抛出未知异常
    int SYNC_SLEEPDATA_ERR = 10005;//同步睡眠数据异常
    int JNI_ERR = 10006;//JNI错误
    int ALG_ERR = 10007;//算法解析错误
    int UPLOAD_APNEA_ERR = 10008;//数据上传失败
    int SYNC_TIMEOUT_ERR = 10009;//同步超时
    int SYNC_OSADATA_ERR = 10010;//同步睡眠中特征值异常
    int LOCAL_DATA_ERR = 10011;//读取本地数据异常
    int NO_OSA_ERR = 10012;//没有呼吸数据
    int NO_SLEEP_ERR = 10013;//没有睡眠数据
    int DEVICE_VERION_LOW_ERR = 10014;//手表版本不支持
    int DEVICE_NOSUPPORT_ERR = 10015;//手机不支持该功能
    int NODEVICE_ERR = 10016;//手表未连接
    /**
     * Codes 10017 and 10018 are not assigned.
     */
    int NO_TODAY_SLEEP_ERR = 10019;//没有今日睡眠数据
    int HEALHKIT_ERR = 10020;//华为健康健连接失败
    int HEALTH_VERSION_LOW_ERR = 10021;//华为健康版本低
    int INSUFFICIENT_DATA_ERR = 10022;//数据不足
    int OFFLINEDATA_ERR = 10023;//离线数据没下载权限
    int ERR_HEALTHKIT_AUTH = 10024;//华为sdk健康kit权限不足
    int DEVICE_SOFTWARE_NOSUPPORT_ERR = 10025;//手表系统版本不支持
    int LOCKSCREEN_NOSUPPORT_ERR = 10026;//手机系统版本不支持
    int SYNC_OSA_TIMEOUT = 10027;//同步呼吸数据超时
    int SYNC_SLEEP_HEARTBEAT_TIMEOUT = 10028;//同步睡眠心率呼吸超时
    int LESS_THAN_3_HOURS = 10029;//睡眠不足3小时
    int ERROR_HF_ALG = 21006;//HF算法导入失败
    int ERROR_DEVICE_OTAING = 22000;//手表在OTA


    /**
     * OSA字段结果
     */
    int OSA_OUTPUT_SUCCESS = 3;
    int OSA_OUTPUT_LESS3HOURS = 4;

}
