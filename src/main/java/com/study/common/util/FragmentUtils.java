package com.study.common.util;

import android.app.DialogFragment;
import android.app.FragmentManager;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Shows the dialog unless it is already added; a manager whose state is saved takes it with
     * state loss allowed.
     */
    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
        if (dialog == null || manager == null || dialog.isAdded()) {
            return;
        }
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
