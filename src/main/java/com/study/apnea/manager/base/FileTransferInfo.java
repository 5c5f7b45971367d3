package com.study.apnea.manager.base;

/**
 * One piece of a file that the watch sends through the Health app (hex text in value), with its index and error code (0 ok).
 */
public class FileTransferInfo {

    private int errorCode;
    private int index;
    private String value;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
