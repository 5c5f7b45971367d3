/*
 * Upload body that pairs an analysis result (hrIdx) with its RR sample points (rrdata) plus device
 * and app details. Every field is set through a setter and none has a getter.
 */
package com.study.heart.model.bean.request;

/**
 * 每日上传的一段RR周期数据及其分析结果
 */
public class RRDataBean {
    private PeriodRriRstRequest hrIdx;
    private RRISamplePointRequest rrdata;
    /**
     * productType defaults to 0 if never set, while the object fields stay null.
     */
    private int productType;
    private String deviceVersion;
    private String deviceMeasureRst;
    private String appVersion;

    public void setHrIdx(PeriodRriRstRequest hrIdx) {
        this.hrIdx = hrIdx;
    }

    public void setRrdata(RRISamplePointRequest rrdata) {
        this.rrdata = rrdata;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceMeasureRst(String deviceMeasureRst) {
        this.deviceMeasureRst = deviceMeasureRst;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
