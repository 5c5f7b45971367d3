package com.huawei.hwservicesmgr.report.atrial;

/**
 * Stand-in for the Health app's atrial report state (com.huawei.hwservicesmgr, no public
 * artifact): whether the device is reporting atrial data.
 */
public final class AtrialReportState {
    public static volatile boolean isReporting;

    private AtrialReportState() {
    }
}
