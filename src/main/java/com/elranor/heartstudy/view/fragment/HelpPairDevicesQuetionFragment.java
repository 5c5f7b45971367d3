/*
 * Supplies only its layout id to the base fragment; initView is empty, so the screen adds no
 * behaviour of its own.
 */
package com.elranor.heartstudy.view.fragment;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;

public class HelpPairDevicesQuetionFragment extends BaseFragment {
    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_pair_devices_quetion;
    }
}
