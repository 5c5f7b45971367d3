/*
 * Shows the analysis description page. One line of text holds an inline link that opens the
 * pie-chart notice screen. A second text view opens the measurement-result about screen when
 * tapped. Both views are bound before onCreate's body runs its setup.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.ActivityLauncher;

public class AnalysisDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_click_to_see_analysis)
    TextView mTvClickToSeeAnalysis;
    @BindView(R.id.tv_pie_chart_notice)
    TextView mTvPieChartNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is expected to inflate getLayoutId and bind the
        // annotated views; otherwise the fields used in onComplete would still be null.
        setTitleText(getString(R.string.tv_description));
        onComplete();
    }

    private void onComplete() {
        SpannableString spanString = new SpannableString(getString(R.string.analysis_text_0));
        ClickableSpan clickableSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                ActivityLauncher.startActivityOfClass(getViewContext(), PieChartNoticeActivity.class);
            }

            // Overriding without calling super drops ClickableSpan's default underline and link
            // colour, so the link appears only in blue text.
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(getResources().getColor(R.color.colorBlue));
            }
        };
        // Only characters 4 through 11 of analysis_text_0 become the link. setSpan throws if the
        // string is shorter than 12 characters.
        spanString.setSpan(clickableSpan, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a TextView does not deliver taps to a ClickableSpan, so the
        // link would not open the notice screen.
        mTvPieChartNotice.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPieChartNotice.setText(spanString);

        mTvClickToSeeAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityOfClass(getContext(), MeasureRstAboutActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis_details;
    }

}
