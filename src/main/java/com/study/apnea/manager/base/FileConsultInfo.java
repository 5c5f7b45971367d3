/*
 * Carries the result of a file negotiation: the file's CRC as a string, its size, the largest unit
 * per transfer and an error code.
 */
package com.study.apnea.manager.base;

/**
 * @类描述: 协商后文件信息类
 */

public class FileConsultInfo {
    private String crc;

    private int fileSize;

    private int maxTransferUnit;

    private int errorCode=0;//0：成功  1：文件未找到，异常文件 2：手表正在访问该文件 3：非白名单文件 9999 未知错误

    /**
     * Leaves crc null and every number at 0, so a freshly built object reports errorCode 0, which
     * the field's scale reads as success.
     */
    public FileConsultInfo() {

    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getMaxTransferUnit() {
        return maxTransferUnit;
    }

    public void setMaxTransferUnit(int maxTransferUnit) {
        this.maxTransferUnit = maxTransferUnit;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }
}
