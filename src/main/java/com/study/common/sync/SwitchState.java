package com.study.common.sync;

/**
 * The state of the data sync: visible while a sync runs, mute when the run was not asked for by
 * the user, locked while the periodic sync holds the device.
 */
public class SwitchState {

    private static volatile boolean visible;

    private static volatile boolean mute = true;

    private static volatile boolean locked;

    protected SwitchState() {
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setVisible(boolean value) {
        visible = value;
    }

    public static boolean isMute() {
        return mute;
    }

    public static void setMute(boolean value) {
        mute = value;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean value) {
        locked = value;
    }
}
