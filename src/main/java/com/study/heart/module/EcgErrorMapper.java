/*
 * Translates ECG detection error codes into the app's own codes through a fixed switch table.
 * Every listed input maps into 105–115, and anything unlisted falls back to 100.
 */
package com.study.heart.module;

/**
 * 心电检测错误码映射器，将原始错误码转换为应用内部错误码
 */
public class EcgErrorMapper {
    /**
     * 将原始错误码映射为应用内部错误码
     *
     * @param originalErrorCode 原始错误码
     * @return 映射后的错误码，未知错误码返回100
     */
    public static int mapErrorCode(int originalErrorCode) {

        int mappedErrorCode;

        // Inputs 4 through 9 map in step to 109 through 114, so 4 gives 109 and 9 gives 114.
        // Inputs 101 to 103 map to 105 to 107. 16 gives 115, and 110 gives 108.
        switch (originalErrorCode) {

            case 16:

                mappedErrorCode = 115;

                break;

            case 110:

                mappedErrorCode = 108;

                break;

            case 4:

                mappedErrorCode = 109;

                break;

            case 5:

                mappedErrorCode = 110;

                break;

            case 6:

                mappedErrorCode = 111;

                break;

            case 7:

                mappedErrorCode = 112;

                break;

            case 8:

                mappedErrorCode = 113;

                break;

            case 9:

                mappedErrorCode = 114;

                break;

            case 101:

                mappedErrorCode = 105;

                break;

            case 102:

                mappedErrorCode = 106;

                break;

            case 103:

                mappedErrorCode = 107;

                break;

            default:

                // This default covers every unlisted input, including 0 and negative values; for
                // example, 10 returns 100.
                mappedErrorCode = 100;

                break;

        }

        return mappedErrorCode;

    }
}
