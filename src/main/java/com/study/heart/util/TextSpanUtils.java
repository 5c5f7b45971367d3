/*
 * Applies an AbsoluteSizeSpan of size pixels from start to end of text; empty or null text yields
 * an empty SpannableString, and bounds outside the text make setSpan throw.
 */
package com.study.heart.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class TextSpanUtils {

    public static SpannableString createSizedSpannable(String text, int start, int end, int size) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }

        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        ss.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
