/*
 * Lists the attended agreements as two tappable entries. Each entry opens its document URL in
 * CustomWebViewActivity through startWithCache, and clicks arrive through the binding class.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.study.common.util.ClickFilter;

public class AgreementListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.attended_agreement));
    }

    @OnClick({R.id.tv_privacy_statement, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // Ignores a tap that ClickFilter reports as repeated, so rapid taps do not open several
        // web pages.
        if (ClickFilter.getInstance().isRepeatedClick(view)) return;
        switch (view.getId()) {
            //用户协议
            case R.id.tv_user_agreement:
                // Both cases pass the same final false argument; only the title string and the URL
                // constant differ between them.
                CustomWebViewActivity.startWithCache(getContext(),getString(R.string.statement_1), DatabaseConfig.USER_AGREEMENT_URL, false);
                break;
            //隐私政策
            case R.id.tv_privacy_statement:
                CustomWebViewActivity.startWithCache(getContext(),getString(R.string.statement_4),DatabaseConfig.PRIVACY_STATEMENT_URL, false);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_list;
    }
}
