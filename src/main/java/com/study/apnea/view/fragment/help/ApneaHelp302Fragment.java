/*
 * Shows a fixed help page from its own layout, with no setup done in initView.
 */
package com.study.apnea.view.fragment.help;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;

public class ApneaHelp302Fragment extends BaseFragment {


    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_help_detail_302;
    }
}
