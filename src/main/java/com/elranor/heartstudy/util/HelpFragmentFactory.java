/*
 * Maps help type 101 to HelpOneFragment and 102 to HelpPairDevicesQuetionFragment; any other type
 * returns null, so callers must check the result.
 */
package com.elranor.heartstudy.util;

import androidx.fragment.app.Fragment;

import com.elranor.heartstudy.view.fragment.HelpPairDevicesQuetionFragment;
import com.study.heart.ui.fragment.HelpOneFragment;

public class HelpFragmentFactory {
    public static Fragment createHelpFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case 101:
                fragment = new HelpOneFragment();
                break;
            case 102:
                fragment = new HelpPairDevicesQuetionFragment();
                break;
            default:break;
        }
        return fragment;
    }
}
