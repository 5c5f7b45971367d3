/*
 * Carries an HTTP status code and a REST endpoint alongside the code string that it stores through
 * BridgeException's setCode and getCode. equals compares endpoint, status and code, while hashCode
 * uses only endpoint and status; equal objects therefore still hash alike. Message and cause take
 * part in neither.
 */
package com.huawei.hiresearch.bridge.rest.exceptions;

import java.util.Objects;

import com.huawei.hiresearch.bridge.exceptions.BridgeException;

/** Bridge 服务异常 */
public class BridgeServiceException extends BridgeException {

    /**
     * Stays 500 unless a constructor or setStatusCode sets it; the cause-based constructor at 415,
     * and 428 through it, keep that default.
     */
    private int statusCode = 500;
    private String endpoint;

    public BridgeServiceException(String code, String message, int statusCode, String endpoint) {
        super(message);
        setCode(code);
        this.statusCode = statusCode;
        this.endpoint = endpoint;
    }

    public BridgeServiceException(String code, String message, Throwable cause, String endpoint) {
        super(message, cause);
        setCode(code);
        this.endpoint = endpoint;
    }

    public BridgeServiceException(Throwable throwable, int statusCode, String endpoint) {
        // A null throwable yields an empty message instead of a NullPointerException. The code is
        // then fixed at "-1".
        super(throwable == null ? "" : throwable.getMessage(), throwable);
        this.statusCode = statusCode;
        this.setCode("-1");
        this.endpoint = endpoint;
    }

    public BridgeServiceException(String message, Throwable cause) {
        // Delegates with code "-1" and a null endpoint, so the status stays at the default 500.
        this("-1", message, cause, null);
    }

    /**
     * 设置状态 code
     * @param statusCode 状态码
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public final String getRestEndpoint() {
        return endpoint;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With a null endpoint and status 404, result goes 1, then 31, then 31*31+404 = 1365.
        result = prime * result + ((endpoint == null) ? 0 : endpoint.hashCode());
        result = prime * result + getStatusCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BridgeServiceException other = (BridgeServiceException)obj;
        if (this.endpoint == null) {
            if (other.endpoint != null) {
                return false;
            }
        } else if (!this.endpoint.equals(other.endpoint)) {
            return false;
        }
        if (this.getStatusCode() != other.getStatusCode()) {
            return false;
        }
        // Objects.equals treats two null codes as equal. Leaving code out of hashCode is
        // consistent, because equal objects already share endpoint and status.
        if (!Objects.equals(getCode(), other.getCode())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName()).append(" [statusCode=").append(statusCode)
                .append(", code=").append(getCode()).append(", message=").append(getMessage())
                .append(", endpoint=").append(endpoint).append("]");
        return builder.toString();
    }
}
