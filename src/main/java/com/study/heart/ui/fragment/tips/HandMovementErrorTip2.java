/*
 * Picks the hand-movement picture on each call: a molly drawable when DeviceStateKeeper reports a
 * known device, and its _right form when the stored set_weare_hand value is 0; the text is fixed.
 */
package com.study.heart.ui.fragment.tips;

import com.study.common.connect.DeviceStateKeeper;
import com.study.heart.R;
import com.study.heart.util.PreferenceStore;

public class HandMovementErrorTip2 implements TipResource {

    @Override
    public int getTipDrawable() {
        if (DeviceStateKeeper.isKnownDevice()) {
            // An unset preference reads as -1, so only an explicit 0 selects the _right drawable.
            return PreferenceStore.getInt("set_weare_hand", -1) == 0 ? R.drawable.molly_hand_movement_right : R.drawable.molly_hand_movement;
        } else {
            return PreferenceStore.getInt("set_weare_hand", -1) == 0 ? R.drawable.hand_movement_right : R.drawable.hand_movement;
        }
    }

    @Override
    public int getTipText() {
        return R.string.ecg_tip_detecting_error2;
    }
}
