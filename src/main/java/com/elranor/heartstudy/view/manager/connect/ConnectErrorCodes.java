/*
 * Only the four listed error codes count as fatal; every other code, zero included, does not.
 */
package com.elranor.heartstudy.view.manager.connect;

public final class ConnectErrorCodes {

    /**
     * 判断错误码是否属于致命错误
     */
    public static boolean isFatalCode(int errorCode) {
        return errorCode == -5
                || errorCode == 1001
                || errorCode == 10024
                || errorCode == 300004;
    }
}
