/*
 * Supplies the disconnected drawable and the error6 detecting-tip string as Android resource ids.
 */
package com.study.heart.ui.fragment.tips;

import com.study.heart.R;

public class DisconnectedErrorTip6 implements TipResource {

    @Override
    public int getTipDrawable() {
        return R.drawable.ecg_detecting_disconnected;
    }

    @Override
    public int getTipText() {
        return R.string.ecg_tip_detecting_error6;
    }
}
