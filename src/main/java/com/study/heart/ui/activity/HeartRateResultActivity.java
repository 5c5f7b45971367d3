/*
 * Shows the result of a single heart-rate measurement. onCreate reads the parcelable from the
 * intent and, when it is present, hands it to showResult. showResult fills in the time, the three
 * rates and the rhythm icon and label, and it sets that icon and label pair through showType.
 * getLayoutId names the layout that holds every id looked up here.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.study.common.util.TimeUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.HeartRateBean;

/**
 * Result of one heart-rate measurement, passed in as the parcelable "heart_rate": when it was
 * taken, the rhythm type, and the average, lowest and highest rate.
 */
public class HeartRateResultActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.heart_rate_check));
        // With no extra this is null, so nothing is filled in and the layout's default texts stay.
        HeartRateBean heartRate = getIntent().getParcelableExtra("heart_rate");
        if (heartRate != null) {
            showResult(heartRate);
        }
    }

    private void showResult(HeartRateBean heartRate) {
        TextView time = findViewById(R.id.tv_time);
        TextView average = findViewById(R.id.tv_rate_num);
        TextView lowest = findViewById(R.id.tv_low_per_minute_value);
        TextView highest = findViewById(R.id.tv_high_per_minute_value);
        // Same type codes as the day's measurement list.
        byte type = heartRate.getType();
        // The type code picks the icon and label. For example, 6 gives the yellow dot with the
        // high-rate text, 8 and 9 share one pair, and any code not listed here falls back to the
        // gray dot.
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
        time.setText(TimeUtils.formatTime(heartRate.getTime(), "yyyy/MM/dd HH:mm:ss"));
        String bpm = getString(R.string.bpm);
        // Each rate is joined directly to the bpm string with no space added here. For example, 72
        // becomes "72" followed by the bpm text.
        average.setText(heartRate.getAveragehr() + bpm);
        lowest.setText(heartRate.getLowesthr() + bpm);
        highest.setText(heartRate.getHighesthr() + bpm);
    }

    /**
     * Looks up both views on each call, and it is called once per result from showResult.
     */
    private void showType(int iconRes, int textRes) {
        ((ImageView) findViewById(R.id.iv_type)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_rate_type)).setText(textRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_result;
    }
}
