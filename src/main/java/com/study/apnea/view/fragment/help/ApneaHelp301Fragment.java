/*
 * Sets the header question and builds an answer text in which the tail of each related line is a
 * blue, tappable link that opens a page in CustomWebViewActivity. Nothing is added to the
 * inherited lists, so the expandable list below stays empty.
 */
package com.study.apnea.view.fragment.help;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.study.apnea.R;
import com.study.apnea.view.activity.CustomWebViewActivity;

public class ApneaHelp301Fragment extends ApneaBaseHelpFragment {

    @Override
    public void initListData() {
        String relatedOne = getResources().getString(R.string.apnea_help_301_child_answer1_related1);
        String relatedTwo = getResources().getString(R.string.apnea_help_301_child_answer1_related2);

        String phoneBrandLabel = getResources().getString(R.string.apnea_help_301_child_tips);

        // The text is the tips, a blank line, related line one, a newline, then related line two.
        // The span offsets below depend on this exact order and these separators.
        SpannableString spannableString = new SpannableString(phoneBrandLabel + "\n" + "\n" + relatedOne + "\n" + relatedTwo);
        // the last 6 characters of the first related line become a link
        ClickableSpan clickableSpanRelated1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CustomWebViewActivity.start(getActivity(), R.string.apnea_tv_click, "https://mp.weixin.qq.com/s/EUYxeOIrUglamm07eQ7CVQ");
            }
        };
        // The trailing -1 skips the newline before related line two. Example: with tips of 20
        // chars and related lines of 10 and 8 chars, the length is 41, so the span runs from 26 to
        // 32. That covers the last 6 chars of line one, which sits at 22..31. Each related line
        // needs at least 6 chars, or the span reaches back into earlier text.
        spannableString.setSpan(clickableSpanRelated1,spannableString.length() - relatedTwo.length() - 6 - 1,spannableString.length() - relatedTwo.length() -1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")),spannableString.length() - relatedTwo.length() - 6 - 1,spannableString.length() - relatedTwo.length() -1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the last 6 characters of the second related line become a link
        ClickableSpan clickableSpanRelated2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CustomWebViewActivity.start(getActivity(), R.string.apnea_tv_click, "https://mp.weixin.qq.com/s/R1wqF19KB3VU4XhX8HQFIA");
            }
        };

        spannableString.setSpan(clickableSpanRelated2,spannableString.length() - 6,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")),spannableString.length() - 6,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getmTvQuestion().setText(R.string.apnea_help_301_question);
        getmTvAnswer().setText(R.string.apnea_help_301_child_tips);
        // This replaces the plain text set just above. LinkMovementMethod is needed for the
        // ClickableSpans to receive taps.
        getmTvAnswer().setText(spannableString);
        getmTvAnswer().setMovementMethod(LinkMovementMethod.getInstance() );

    }
}
