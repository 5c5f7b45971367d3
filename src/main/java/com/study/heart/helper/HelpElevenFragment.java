/*
 * Help page fragment that only supplies its layout; its view setup does nothing.
 */
package com.study.heart.helper;

import com.study.heart.R;
import com.study.heart.base.BaseFragment;

public class HelpElevenFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_eleven;
    }

    @Override
    protected void initViews() {

    }
}
