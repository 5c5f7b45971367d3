package com.huawei.hihealthkit.code;

/**
 * Only the four codes below count as recoverable; every other value returns false.
 */
public class ResultCodes extends CommonCodes {
    /**
     * Whether the given code is one of the recoverable error codes.
     */
    public static boolean isRecoverableError(int errorcode) {
        switch (errorcode) {
            case 2104:
            case 400011975:
            case 2103:
            case 2109:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the given code means that authorization is required.
     */
    public static boolean isAuthRequired(int errorcode) {
        // Exactly one code means authorization is required; all others return false.
        switch (errorcode) {
            case 500002656:
                return true;
        }
        return false;
    }
}
