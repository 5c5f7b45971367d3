/*
 * Shows the user's stored integral value: onCreate sets the title, then reads the "userIntegral"
 * preference into mIntegral, which must already be non-null at that point.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.study.heart.util.PreferenceStore;

public class IntegralRuleActivity extends BaseActivity {

    @BindView(R.id.tv_integral)
    TextView mIntegral;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.integral));
        showUserIntegral();
    }

    private void showUserIntegral() {
        String userIntegral = PreferenceStore.getString("userIntegral", "");
        // An unset or empty preference shows as "0"; any other stored string is shown unchanged.
        mIntegral.setText(TextUtils.isEmpty(userIntegral) ? "0" : userIntegral);
    }
}
