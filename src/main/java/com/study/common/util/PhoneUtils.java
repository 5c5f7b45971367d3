/*
 * Checks user input against precompiled patterns. Null or empty text fails every check, and the
 * three phone-number methods give the same answer.
 */
package com.study.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class PhoneUtils {

    /** An 11-digit mainland mobile number. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * The domain needs at least one dot: "a@b" fails, while "x.y+z@mail-a.com" matches.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Letters of any script, digits, spaces, '_' and '-'. */
    private static final Pattern PLAIN_TEXT = Pattern.compile("^[\\p{L}\\p{N} _-]+$");

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isPhoneNumValid(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    public static boolean isValidInput(String text) {
        // The trim check rejects input made only of spaces, such as "   ", which PLAIN_TEXT alone
        // would accept.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim()) && PLAIN_TEXT.matcher(text).matches();
    }
}
