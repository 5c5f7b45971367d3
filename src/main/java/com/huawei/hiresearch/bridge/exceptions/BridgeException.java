package com.huawei.hiresearch.bridge.exceptions;

/** Bridge 异常: unchecked, with the code the server or the SDK gives */
public class BridgeException extends RuntimeException {
    private String code;

    public BridgeException(String message) {
        super(message);
    }

    public BridgeException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
