/*
 * Help page whose content comes entirely from its layout, with no view setup in code.
 */
package com.study.heart.ui.fragment;

import com.study.heart.R;
import com.study.heart.base.BaseFragment;

/**
 * FAQ问题的第三个Fragment
 */
public class HelpThreeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_three;
    }

    @Override
    protected void initViews() {

    }
}
