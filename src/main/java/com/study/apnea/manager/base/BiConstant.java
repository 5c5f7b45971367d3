/*
 * Holds event codes grouped by area (project join and quit, measurement outcomes, app start and
 * quit, report sharing, online shop items), each group with its own int type value.
 */
package com.study.apnea.manager.base;

/**
 * 操作表示
 */

public interface BiConstant {
    /**
     * 项目
     */
    int PROJECT_BI_JOIN = 0;
    int PROJECT_BI_QUIT = 1;
    int PROJECT_BI_TYPE = 0x53010000;

    /**
     * 测量
     */
    short NEASURE_BI_SYNCDATA = 0;
    short NEASURE_BI_SYNCFAIL = 1;
    short NEASURE_BI_ALGFAIL = 2;
    short NEASURE_BI_SUCCESS = 3;
    int NEASURE_BI_TYPE = 0x54010000;

    /**
     * 应用App
     */
    short APP_BI_START = 0;
    short APP_BI_QUIT = 1;
    int APP_BI_TYPE = 0x01010000;

    /**
     * 报告操作（分享）
     */
    short REPORT_BI_SHARE = 0;
    int REPORT_BI_TYPE = 0x55010000;

    /**
     * String tags naming kinds of sync failure, kept apart from the numeric codes.
     */
    String SYNC_FAIL_TYPE = "sync_fail";
    String SYNC_DATA_FAIL = "data_fail";
    String SYNC_ALG_FAIL = "alg_fail";
    String ANA_SYNC = "SYNC";


    /**
     * 在线商城
     */
    short VMALL_BI_CRUIS = 0;
    short VMALL_BI_WATCHGT = 1;
    int VMALL_BI_TYPE = 0x11010000;

}
