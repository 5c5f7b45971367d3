/*
 * Pairs the default error drawable with a text resource id read from GlobalErrorCenter on every
 * call, so the text follows its current value.
 */
package com.study.heart.ui.fragment.tips;

import com.study.common.connect.GlobalErrorCenter;
import com.study.heart.R;

public class DeviceErrorTip implements TipResource {

    @Override
    public int getTipDrawable() {
        return R.drawable.ecg_error_detect_default;
    }

    @Override
    public int getTipText() {
        return GlobalErrorCenter.getScopeErrorResId();
    }
}
