/*
 * Shows a monitoring notice during registration. onCreate sets the page-number label when the
 * layout has one and colors part of the notice text blue. The next button opens
 * HeartHealthyQuestionnaireActivity, and the cancel text exits the app through ActivityManager2.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.manager.ActivityManager2;

/**
 * Monitor Notify
 */
public class MonitorNotifyActivity extends BaseActivity {


    @BindView(R.id.monitor_notify_tv_test)
    TextView testTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pageNumberTextView = findViewById(R.id.register_introduce_page_tv);
        // The label is looked up directly rather than bound, and is skipped when it is absent from
        // the layout.
        if (pageNumberTextView != null) {
            pageNumberTextView.setText(getResources().getString(R.string.page_number_5));
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.register_monitor_notify_text));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        // Colors the characters from index 21 up to, but not including, 32; the notice string must
        // be at least 32 characters long or setSpan throws an IndexOutOfBoundsException.
        builder.setSpan(blueSpan, 21, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        testTextView.setText(builder);
    }

    @OnClick({R.id.monitor_notify_btn_next, R.id.monitor_notify_cancel_tv})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so it dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.monitor_notify_btn_next:
                ActivityNavigator.start(this, HeartHealthyQuestionnaireActivity.class);
                break;
            case R.id.monitor_notify_cancel_tv:
                ActivityManager2.getInstance().exitApp();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_notify;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.register_toolbar_layout;
    }
}
