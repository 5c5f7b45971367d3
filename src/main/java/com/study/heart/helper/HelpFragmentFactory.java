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
    /**
     * Ids 201 to 208 each map to one help fragment. Any other id returns null, so callers must
     * handle a missing fragment.
     */
    public static Fragment createFragment(int useHelpId) {
        Fragment f = null;
        switch (useHelpId) {
            case 201:
                f = new HelpTwoFragment();
                break;
            case 202:
                f = new HelpThreeFragment();
                break;
            case 203:
                f = new HelpFourFragment();
                break;
            case 204:
                f = new HelpFiveFragment();
                break;
            case 205:
                f = new HelpSevenFragment();
                break;
            case 206:
                f = new HelpEightFragment();
                break;
            case 207:
                f = new HelpNineFragment();
                break;
            case 208:
                f = new HelpTenFragment();
                break;
        }
        return f;
    }
}
