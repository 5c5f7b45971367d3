/*
 * Holds the integer result codes of the ECG filter library, and the private constructor keeps the
 * class from being created. calEcgArrhyAlg ends the session on any code other than
 * ECG_FILTER_RET_SUCCESS.
 */
package com.study.heart.core.detect.ecg;

public class EcgFilterAlgCode {

    private EcgFilterAlgCode() {
    }

    /**
     * 运行成功
     */
    public static final int ECG_FILTER_RET_SUCCESS = 0;
    /**
     * 空指针
     */
    public static final int ECG_FILTER_RET_NULL_POINTER = 1;
    /**
     * ACC数据长度异常
     */
    public static final int ECG_FILTER_RET_ACC_DATALEN_ERR = 2;
    /**
     * ECG数据长度异常
     */
    public static final int ECG_FILTER_RET_DATALEN_ERR = 3;
    /**
     * 数据未准备好
     */
    public static final int ECG_FILTER_RET_NOT_READY = 4;
    /**
     * 算法关闭成功
     */
    public static final int ECG_FILTER_RET_CLOSE_SUCCESS = 5;
    /**
     * 算法初始化成功
     */
    public static final int ECG_FILTER_RET_INIT_SUCCESS = 6;
}
