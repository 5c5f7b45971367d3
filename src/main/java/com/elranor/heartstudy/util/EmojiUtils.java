/*
 * Reports whether a string contains any code point that falls in a fixed set of single values and
 * ranges.
 */
package com.elranor.heartstudy.util;

import android.text.TextUtils;

public class EmojiUtils {
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        // Steps one char at a time. At a surrogate pair's first index codePointAt returns the full
        // code point; at the second it returns the low surrogate, which matches none of the
        // ranges.
        for (int i = 0; i < len; i++) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ranges overlap, so some code points satisfy several clauses; any single match returns
     * true.
     */
    private static boolean isEmojiCodePoint(int codePoint) {
        return (codePoint == 0xA9) ||
                (codePoint == 0xAE) ||(codePoint == 0x2122) ||(codePoint == 0x3030)
                || (codePoint >= 0x25B6) && (codePoint <= 0x27BF)
                || (codePoint == 0x2328)
                || (codePoint >= 0x23E9) && (codePoint <= 0x23FA)
                || (codePoint >= 0x1F000) && (codePoint <= 0x1FFFF)
                || (codePoint >= 0x2702) && (codePoint <= 0x27B0)
                || (codePoint >= 0x1F601) && (codePoint <= 0x1F64F);
    }
}
