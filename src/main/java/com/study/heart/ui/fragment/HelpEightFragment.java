/*
 * Shows the fragment_help_eight layout; initViews is empty, so nothing is set up beyond the
 * layout.
 */
package com.study.heart.ui.fragment;

import com.study.heart.R;
import com.study.heart.base.BaseFragment;

public class HelpEightFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_eight;
    }

    @Override
    protected void initViews() {

    }
}
