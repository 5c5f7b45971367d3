/*
 * Supplies the shared default error drawable and the error12 detecting-tip string as Android
 * resource ids.
 */
package com.study.heart.ui.fragment.tips;

import com.study.heart.R;

public class DefaultErrorTip12 implements TipResource {

    @Override
    public int getTipDrawable() {
        return R.drawable.ecg_error_detect_default;
    }

    @Override
    public int getTipText() {
        return R.string.ecg_tip_detecting_error12;
    }
}
