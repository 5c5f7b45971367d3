package com.huawei.hihealthkit.auth2;

/**
 * The interface class is used to notify the result of an authorization request.
 *
 */
public interface AuthResultListener {
    /**
     * Show the result of this authorization
     *
     * @param errCode error code
     * @param desc    description of the error code
     */
    void onResult(int errCode, Object desc);
}
