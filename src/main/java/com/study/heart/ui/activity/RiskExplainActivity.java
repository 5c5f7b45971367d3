/*
 * Shows the about-risk screen, colouring part of its description text and making that part open
 * the app store through RiskTips. This class does nothing with the other two bound text views.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.study.heart.R;
import com.study.heart.R2;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.RiskTips;

public class RiskExplainActivity extends BaseActivity {

    @BindView(R2.id.tv_mafa_heart_health_desc)
    TextView mTvMafaHeartHealthDesc;
    @BindView(R2.id.tv_if_af)
    TextView mTvIfAf;
    @BindView(R2.id.tv_if_no_af)
    TextView mTvIfNoAf;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_risk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string leaves the title blank.
        setTitleText("");
        ForegroundColorSpan colorString = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        SpannableString desc = new SpannableString(getString(R.string.mafa_heart_health_desc));
        // Characters from index 1 up to, but not including, index 8 (seven characters) get the
        // blue colour, and the click span covers the same range.
        desc.setSpan(colorString, 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span uses an exclusive-inclusive flag, unlike the colour span, so text inserted
        // right at index 8 would also be clickable.
        desc.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                RiskTips.openAppStore();
            }

            // Leaves the link text without the default underline and link color.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        }, 1, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvMafaHeartHealthDesc.setText(desc);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        mTvMafaHeartHealthDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
