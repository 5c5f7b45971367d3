package com.study.heart.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.study.common.util.TimeUtils2;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.HeartRateBean;

/**
 * Result of one heart-rate measurement, passed in as the parcelable "heart_rate": when it was
 * taken, the rhythm type, and the average, lowest and highest rate.
 */
public class HeartRateResultActivity extends BaseActivity {

    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_rate_type)
    TextView mTvRateType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_rate_num)
    TextView mTvRateNum;
    @BindView(R.id.tv_low_per_minute_value)
    TextView mTvLowest;
    @BindView(R.id.tv_high_per_minute_value)
    TextView mTvHighest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.heart_rate_check));
        HeartRateBean heartRate = getIntent().getParcelableExtra("heart_rate");
        if (heartRate != null) {
            showResult(heartRate);
        }
    }

    private void showResult(HeartRateBean heartRate) {
        // Same type codes as the day's measurement list.
        byte type = heartRate.getType();
        if (type == 0) {
            showType(R.drawable.ic_point_green, R.string.heart_rate_type_1);
        } else if (type == 1) {
            showType(R.drawable.ic_point_yellow_2, R.string.not_nomal);
        } else if (type == 4) {
            showType(R.drawable.ic_point_red, R.string.heart_rate_type_2);
        } else if (type == 6) {
            showType(R.drawable.ic_point_yellow, R.string.high_rate);
        } else if (type == 7) {
            showType(R.drawable.ic_point_yellow, R.string.low_rate);
        } else if (type == 8 || type == 9) {
            showType(R.drawable.ic_point_prem, R.string.heart_rate_type_prem);
        } else {
            showType(R.drawable.ic_point_gray, R.string.heart_rate_type_3);
        }
        mTvTime.setText(TimeUtils2.formatTime(heartRate.getTime(), "yyyy/MM/dd HH:mm:ss"));
        String bpm = getString(R.string.bpm);
        mTvRateNum.setText(heartRate.getAveragehr() + bpm);
        mTvLowest.setText(heartRate.getLowesthr() + bpm);
        mTvHighest.setText(heartRate.getHighesthr() + bpm);
    }

    private void showType(int iconRes, int textRes) {
        mIvType.setImageResource(iconRes);
        mTvRateType.setText(textRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_result;
    }
}
