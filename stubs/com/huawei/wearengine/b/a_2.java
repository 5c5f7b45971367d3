package com.huawei.wearengine.b;

/**
 * Stand-in for Wear Engine's error codes (obfuscated name kept as the code calls it). The
 * stand-in's failures carry the message "code:text"; b(message) reads the code back.
 */
public final class a_2 {
    /**
     * The only failure of the stand-in: there is no watch.
     */
    public static final int DEVICE_NOT_CONNECTED = 16;

    /**
     * Any message without a leading code.
     */
    public static final int UNKNOWN = 12;

    private a_2() {
    }

    public static String a(int code) {
        return code + ":" + (code == DEVICE_NOT_CONNECTED ? "device not connected" : "internal error");
    }

    public static int b(String message) {
        if (message != null) {
            int colon = message.indexOf(':');
            try {
                return Integer.parseInt(colon < 0 ? message.trim() : message.substring(0, colon).trim());
            } catch (NumberFormatException e) {
                return UNKNOWN;
            }
        }
        return UNKNOWN;
    }
}
