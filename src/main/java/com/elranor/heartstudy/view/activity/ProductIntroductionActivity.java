/*
 * Shows the product introduction under a registration-style toolbar. The next button opens
 * InputInfoActivity, and the cancel button exits the whole app through ActivityManager2.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.manager.ActivityManager2;

public class ProductIntroductionActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_product_introduction;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.register_toolbar_layout;
    }

    /**
     * No ClickFilter check is done here, so the binding's debouncing listener is the only thing
     * that drops repeated clicks.
     */
    @OnClick({R.id.btn_next, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ActivityNavigator.start(this, InputInfoActivity.class);
                break;
            case R.id.btn_cancel:
                ActivityManager2.getInstance().exitApp();
                break;
            default:
                break;
        }
    }
}
