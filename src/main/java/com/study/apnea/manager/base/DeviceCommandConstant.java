/*
 * Collects codes used with device commands: command types for file transfer, health sync and apnea
 * start, stop and clear, file type ids, on/off flags, Health Kit return codes and device name
 * strings.
 */
package com.study.apnea.manager.base;

/**
 * @类描述: 设备命令常量
 */

public interface DeviceCommandConstant {
    int COMMAND_TYPE = 100; //此为文件传输
    int COMMAND_SYNC_HEALTH_SLEEP = 400;  //为同步健康数据（心率、呼吸）、

    interface HealthKitReturnCode {
        int SUCCESS = 0;
        int SYNC_SUCCESS = 10000;
        int KIT_NOT_SUPPORT = 500000;
        int SYNC_SLEEP_HEARTBEAT = 90;

    }
    /**
     * 未知错误
     */
    int UNKNOWN_ERROR_CODE = 9999;

    /**
     * 文件类型
     */
    int SPO2_FILE_TYPE = 6;
    int RRI_FILE_TYPE = 5;

    /**
     * 启停呼吸暂停命令
     */
    int COMMAND_APNEA_OPEN_OR_CLOSE_TYPE = 200; //启停呼吸暂停
    int COMMAND_APNEA_CLEAR_TYPE = 201; //清除呼吸暂停数据

    int APNEA_OPEN = 1;
    int APNEA_CLOSE = 0;

    /**
     * Unlike APNEA_OPEN and APNEA_CLOSE, OFF here is 2, not 0.
     */
    int ON = 1;
    int OFF = 2;

    int GET_FILE = 100;

    String[] filterNames = new String[]{"HUAWEI LTN", "HUAWEI DAN", "HUAWEI WATCH GT 2", "honor magicwatch 2"};



}
