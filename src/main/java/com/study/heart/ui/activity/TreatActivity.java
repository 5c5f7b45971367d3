package com.study.heart.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.util.ActivityLauncher;

public class TreatActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from a string resource, so this runs only after the base onCreate.
        setTitleText(getString(R.string.tv_parent_message));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_treat;
    }

    @OnClick({R.id.tv_qr_code})
    public void onViewClicked(View view) {
        // A true result from isRepeatedClick makes this handler drop the click. Only a false result
        // lets it open the QR code screen.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        if (view.getId() == R.id.tv_qr_code) {
            ActivityLauncher.startActivityOfClass(this, QrCodeActivity.class);
        }
    }
}
