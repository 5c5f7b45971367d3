/*
 * Maps a numeric help-page id to a new fragment for that page. Ids 201 through 208 each select one
 * fragment class, and any other id gives null, so callers must handle a null result.
 */
package com.study.heart.helper;

import androidx.fragment.app.Fragment;

import com.study.heart.ui.fragment.HelpEightFragment;
import com.study.heart.ui.fragment.HelpFiveFragment;
import com.study.heart.ui.fragment.HelpFourFragment;
import com.study.heart.ui.fragment.HelpNineFragment;
import com.study.heart.ui.fragment.HelpSevenFragment;
import com.study.heart.ui.fragment.HelpTenFragment;
import com.study.heart.ui.fragment.HelpThreeFragment;
import com.study.heart.ui.fragment.HelpTwoFragment;

public class HelpFragmentFactory {
    public static Fragment createFragment(int useHelpId) {
        Fragment fragment = null;
        // Each call builds a new fragment and nothing is cached. The ids do not follow the class
        // names: 204 gives HelpFiveFragment and 205 gives HelpSevenFragment, so read the cases
        // rather than infer the class from the id.
        switch (useHelpId) {
            case 201:
                fragment = new HelpTwoFragment();
                break;
            case 202:
                fragment = new HelpThreeFragment();
                break;
            case 203:
                fragment = new HelpFourFragment();
                break;
            case 204:
                fragment = new HelpFiveFragment();
                break;
            case 205:
                fragment = new HelpSevenFragment();
                break;
            case 206:
                fragment = new HelpEightFragment();
                break;
            case 207:
                fragment = new HelpNineFragment();
                break;
            case 208:
                fragment = new HelpTenFragment();
                break;
        }
        return fragment;
    }
}
