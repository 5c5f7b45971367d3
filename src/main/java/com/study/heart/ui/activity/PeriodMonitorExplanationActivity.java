/*
 * Shows the periodic monitoring explanation layout through BaseActivity and adds no behavior of
 * its own.
 */
package com.study.heart.ui.activity;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;

/**
 * 活动描述:周期监测说明
 */
public class PeriodMonitorExplanationActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_period_monitor_explanation;
    }
}
