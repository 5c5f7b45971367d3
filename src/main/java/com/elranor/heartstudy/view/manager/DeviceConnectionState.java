/*
 * Static, process-wide holder for device connection flags and counters shared across screens;
 * nothing is instantiated. Only the phone number is persisted: it is written through to
 * PreferenceStore and lazily read back. Every other value lives in memory and starts again from
 * its initializer when the process restarts.
 */
package com.elranor.heartstudy.view.manager;

import android.text.TextUtils;

import com.study.heart.util.PreferenceStore;

public class DeviceConnectionState {
    private static int deviceCode = -1;
    private static String phoneNumber;
    private static boolean enabled = true;

    /**
     * Starts at 1. SportHealthConnector sets it to 0 while scanning and back to 1 afterwards, and
     * its connect check refuses while it is 0.
     */
    private static int mode = 1;
    private static int unreadFeedbackCount;
    private static boolean scanning;
    private static boolean connecting;
    private static int deviceState;

    public static int getDeviceState() {
        return deviceState;
    }

    public static void setDeviceState(int deviceState) {
        DeviceConnectionState.deviceState = deviceState;
    }

    public static int getDeviceCode() {
        return deviceCode;
    }

    public static void setDeviceCode(int deviceCode) {
        DeviceConnectionState.deviceCode = deviceCode;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        DeviceConnectionState.mode = mode;
    }

    public static int getUnreadFeedbackCount() {
        return unreadFeedbackCount;
    }

    public static void setUnreadFeedbackCount(int unreadFeedbackCount) {
        DeviceConnectionState.unreadFeedbackCount = unreadFeedbackCount;
    }

    public static boolean isConnecting() {
        return connecting;
    }

    public static void setConnecting(boolean connecting) {
        DeviceConnectionState.connecting = connecting;
    }

    public static void setScanning(boolean scanning) {
        DeviceConnectionState.scanning = scanning;
    }

    public static String getPhoneNumber() {
        // A null or empty cache triggers a read from preferences. When nothing is stored, every
        // call reads again and returns an empty string.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = PreferenceStore.getString("phone_number", "");
        }
        return phoneNumber;
    }

    public static void setPhoneNumber(String number) {
        phoneNumber = number;
        PreferenceStore.putString("phone_number", number);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DeviceConnectionState.enabled = enabled;
    }
}
