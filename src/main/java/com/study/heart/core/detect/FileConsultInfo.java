/*
 * Bean deserialized by Gson from the 10001 consult reply. With the default Gson, JSON keys must
 * match these field names. AtrialDataCollector reads only fileSize, which sizes its receive buffer
 * and scales transfer progress.
 */
package com.study.heart.core.detect;

class FileConsultInfo {

    private int errorCode;
    private int maxTransferUnit;
    private int fileSize;
    private String crc;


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
