package com.study.apnea.manager.base;

/**
 * @类描述:华为Healthkit socket连接错误code
 */

public interface HealthKitErrorCode {
    /**
     * Success is 0 and failures are negative, unlike SyncErrorCode's 10000-based codes.
     */
    int SUCCESS = 0;
    int ERROR_KIT = -1;//critical部分代码，对Health Kit 使用接口的异常捕获。
    int ERROR_NOT_EXIST = -3;//查询或删除了不存在的数据（success部分代码，对HKR_EMPTY情形的抓捕）
    int ERROR_TIMEOUT = -4;//key:no response is from phone,connect failed and time out.
}
