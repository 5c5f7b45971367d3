/*
 * Picks one of three stay-touch picture families on each call, from DeviceStateKeeper's checks,
 * and within it the _right drawable when the stored set_weare_hand value is 0; the text is always
 * error1.
 */
package com.study.heart.ui.fragment.tips;

import com.study.common.connect.DeviceStateKeeper;
import com.study.heart.R;
import com.study.heart.util.PreferenceStore;

public class StayTouchErrorTip1 implements TipResource {

    @Override
    public int getTipDrawable() {
        // The ECG auth check runs first, so a device passing both checks gets the plain
        // please_stay_touch images, not molly; an unset preference (-1) gives the non-_right
        // image.
        if (DeviceStateKeeper.isEcgAuthSupported()) {
            return PreferenceStore.getInt("set_weare_hand", -1) == 0 ? R.drawable.please_stay_touch_right : R.drawable.please_stay_touch;
        } else  if (DeviceStateKeeper.isKnownDevice()) {
            return PreferenceStore.getInt("set_weare_hand", -1) == 0 ? R.drawable.molly_please_stay_touch_right : R.drawable.molly_please_stay_touch;
        } else {
            return PreferenceStore.getInt("set_weare_hand", -1) == 0 ? R.drawable.odin_please_stay_touch_right : R.drawable.odin_please_stay_touch;
        }
    }

    @Override
    public int getTipText() {
        return R.string.ecg_tip_detecting_error1;
    }
}
