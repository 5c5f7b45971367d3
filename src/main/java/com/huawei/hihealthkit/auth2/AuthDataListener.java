package com.huawei.hihealthkit.auth2;

/**
 * The interface class is used to notify the authorization status of data types.
 *
 */
public interface AuthDataListener {

    /**
     * Listening for the results of authorization.
     *
     * @param errCode         error code
     * @param desc            description of the error code
     * @param readAuthStatus  array of read permission authorization status of data types
     * @param writeAuthStatus array of write permission authorization status of data types
     */
    void onAuthorizationResult(int errCode, String desc, int[] readAuthStatus, int[] writeAuthStatus);
}
