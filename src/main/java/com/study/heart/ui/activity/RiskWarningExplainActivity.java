/*
 * Shows the joining prompt for the risk warning study, with one fixed stretch of the prompt string
 * coloured red. The layout comes from getLayoutId, and the text is set in onCreate once the view
 * field is usable.
 */
package com.study.heart.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;

public class RiskWarningExplainActivity extends BaseActivity {
    @BindView(R.id.tv_join_risk_warning_prompty)
    TextView mJoinPrompty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String promptyString = getString(R.string.join_risk_warning_prompty);
        SpannableString spannableString = new SpannableString(promptyString);
        // Colours characters 14 through 19 (the end index 20 is exclusive); the prompt string in
        // every locale must be at least 20 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 14, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mJoinPrompty.setText(spannableString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_warning_study_explain;
    }

}
