/*
 * Parses hex text as an int or long, optionally after reversing it one byte (two characters) at a
 * time; for example "3412" becomes "1234", which reads as 4660.
 */
package com.study.apnea.utils.codec;

/**
 * 十六进制字符串解析：按字节（两个字符）反转后再解析
 */
public class HexCodec {
    public static int parseReversedInt(String value) {
        return Integer.parseInt(reverseHexBytes(value), 16);
    }

    public static int parseHexInt(String value) {
        return Integer.parseInt(value, 16);
    }

    public static long parseReversedLong(String value) {
        return Long.parseLong(reverseHexBytes(value), 16);
    }

    // 以两个字符为一组，从尾到头重新拼接
    public static String reverseHexBytes(String hexString) {
        if (hexString == null || hexString.length() < 2) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(hexString.length());
        // Steps back from the end two characters at a time, so the length must be even: an odd
        // length reaches substring(-1, 1) and throws. Null or one-character input yields null,
        // which the parse methods then reject with NumberFormatException.
        for (int i = hexString.length(); i > 0; i -= 2) {
            stringBuffer.append(hexString.substring(i - 2, i));
        }
        return stringBuffer.toString();
    }
}
