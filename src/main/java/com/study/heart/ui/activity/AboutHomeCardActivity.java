/*
 * Shows a static about-card page from its layout, with no behaviour.
 */
package com.study.heart.ui.activity;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;

public class AboutHomeCardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_home_card;
    }

}
