/*
 * Shows the report screen for one heart-rate measurement. ButterKnife binds the fields from the
 * report layout. onCreate reads the parcelable and fills in the check time and the average, lowest
 * and highest rates. onViewClicked handles the layout's back button, opens the about-detail screen
 * and shares text. Sharing reads back the check-time and average texts that onCreate set, so it
 * shares whatever those views currently show.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.heart.util.ActivityLauncher;
import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.HeartRateBean;
import com.study.heart.ui.view.OneMineHeartDatasLineChart;
import com.study.heart.ui.view.ScrollChangedView;
import com.study.heart.util.ShareUtils;

/**
 * Report of one heart-rate measurement (the parcelable "heart_rate"): check time, average,
 * lowest and highest rate, under its own title bar.
 */
public class HeartReportResultActivity extends BaseActivity {

    /**
     * Each field is filled from the view with the given id when ButterKnife binds this activity.
     * Reading a field before binding gives null.
     */
    @BindView(R.id.sc_heart_rate_report)
    ScrollChangedView mScrollChangedView;
    @BindView(R.id.ll_title_report)
    LinearLayout mLlTitileReport;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_state)
    LinearLayout mLlState;
    @BindView(R.id.tv_this_not_exception_advice)
    TextView mTvThisNotExceptionAdvice;
    @BindView(R.id.tv_result_service_time)
    TextView mTvResultServiceTime;
    @BindView(R.id.heart_chart_one)
    OneMineHeartDatasLineChart mHeartChartOne;
    @BindView(R.id.heart_chart_two)
    OneMineHeartDatasLineChart mHeartChartTwo;
    @BindView(R.id.heart_chart_three)
    OneMineHeartDatasLineChart mHeartChartThree;
    @BindView(R.id.tv_heart_test_state)
    TextView mHeartTestState;
    @BindView(R.id.tv_heart_test_state2)
    TextView mHeartTestState2;
    @BindView(R.id.tv_count_per_minute_value)
    TextView mHeartTestAver;
    @BindView(R.id.tv_low_per_minute_value)
    TextView mHeartLowAver;
    @BindView(R.id.tv_high_per_minute_value)
    TextView mHeartHighAver;
    @BindView(R.id.tv_report_suggest)
    TextView mTvReportSuggest;
    @BindView(R.id.heart_test_content)
    TextView mHeartTestContent;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.ll_heart_report_rate)
    LinearLayout mLlHeartRate;
    @BindView(R.id.ll_bg_information)
    LinearLayout mLInfomation;
    @BindView(R.id.iv_about_detail)
    ImageView mIvAboutDedail;
    @BindView(R.id.iv_toolbar_right)
    ImageButton mIvBtn;
    @BindView(R.id.ib_green_back)
    ImageButton mIbGreenBack;
    @BindView(R.id.rl_title_report)
    RelativeLayout mRlTitleReport;
    @BindView(R.id.ll_report_title)
    View mViewTop;
    @BindView(R.id.ll_report_bottom)
    View mViewBottom;
    @BindView(R.id.iv_qr_code)
    ImageView mQrImageView;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra nothing is filled in, and the texts stay as the layout defines them.
        HeartRateBean heartRate = getIntent().getParcelableExtra("heart_rate");
        if (heartRate != null) {
            String bpm = getString(R.string.bpm);
            // Uses the same format as the single result screen: year/month/day, then 24-hour time
            // with seconds.
            mTvCheckTime.setText(TimeUtils.formatTime(heartRate.getTime(), "yyyy/MM/dd HH:mm:ss"));
            mHeartTestAver.setText(heartRate.getAveragehr() + bpm);
            mHeartLowAver.setText(heartRate.getLowesthr() + bpm);
            mHeartHighAver.setText(heartRate.getHighesthr() + bpm);
        }
    }

    /**
     * One handler serves three ids, and the clicked view's id decides the action.
     */
    @OnClick({R.id.iv_about_detail, R.id.iv_toolbar_right, R.id.ib_green_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ib_green_back) {
            finish();
        } else if (id == R.id.iv_about_detail) {
            ActivityLauncher.startActivityOfClass(this, MeasureRstAboutActivity.class);
        } else if (id == R.id.iv_toolbar_right) {
            // The shared text is the check time and the average joined by one space, for example
            // the time text, a space, then "72" followed by bpm.
            ShareUtils.shareText(this, mTvCheckTime.getText() + " " + mHeartTestAver.getText());
        }
    }

    /**
     * Returns false, so back comes from the layout's ib_green_back button, which onViewClicked
     * handles with finish.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound above, because ButterKnife fails binding on a
        // required view it cannot find.
        return R.layout.activity_heart_report_result;
    }
}
