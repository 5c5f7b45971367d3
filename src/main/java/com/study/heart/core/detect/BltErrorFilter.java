/*
 * Maps Bluetooth business error codes to the app's own codes. Several codes collapse to 3000.
 * Codes 1 to 4 and 126001 to 126004 map to 1 to 4, while 5, 6, 126005 and 126006 become 3100. Any
 * other code is returned unchanged.
 */
package com.study.heart.core.detect;

import com.study.common.log.Logger;

/**
 * 蓝牙业务错误码（个别）过滤管理类<br>
 */
public final class BltErrorFilter {
    public static int mapErrorCode(int errCode) {
        Logger.info("BltError","mayFilter code:"+errCode);
        // 需要过滤的错误码列表
        switch (errCode) {
            case 30002:
            case 125004:
            case 300004:
                return 3000;
            // Codes 1 to 4 map to themselves, and each 12600x code gives the same value, for
            // example 126003 gives 3.
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
            case 6:
                return 3100;

            case 126001:
                return 1;
            case 126002:
                return 2;
            case 126003:
                return 3;
            case 126004:
                return 4;
            case 126005:
            case 126006:
                return 3100;

            default:
                return errCode;
        }
    }
}
