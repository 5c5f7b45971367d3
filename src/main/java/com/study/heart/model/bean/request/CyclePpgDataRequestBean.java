/*
 * Plain holder for one day's PPG upload, in which the point list and the peak-line draw data
 * travel with a start time, a type code, and product, app, firmware and sport details, each set
 * through its own setter with no check against the codes in the field comments.
 */
package com.study.heart.model.bean.request;

import java.util.List;

/**
 * @description :周期数据上传to日报数据实体类
 */

public class CyclePpgDataRequestBean {
    private String day;
    //起始时间
    private long timeStamp;
    //数据类型 0:房颤数据 1:PPG数据 2:ECG数据
    private byte type;
    //上传的PPGBasicPointClone数据列表
    private List<PPGBasicPointClone> dataArray;
    //近期ppg峰值线
    private PPGDrawDataBean ppgDrawData;
    //产品类型  1.MAFA，产品 2.FT43，产品 3.CALL，产品 4.FT-R02,5FT-R03，产品 6.FT-R04，产品
    private int productType;
    //App version
    private String appVersion;
    //上传当前手表运动状态
    private int sportStatus;
    //建议
    private int proposal;
    //固件版本
    private String deviceVersion;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public List<PPGBasicPointClone> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<PPGBasicPointClone> dataArray) {
        this.dataArray = dataArray;
    }

    public PPGDrawDataBean getPpgDrawData() {
        return ppgDrawData;
    }

    public void setPpgDrawData(PPGDrawDataBean ppgDrawData) {
        this.ppgDrawData = ppgDrawData;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

}
