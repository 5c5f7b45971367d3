/*
 * Static screen that shows the ECG explanation layout under its title.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;

public class EcgIntroduceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.ecg_text));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecg_introduce;
    }
}
