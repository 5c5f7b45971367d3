package com.study.common.util;

/**
 * How the app was started: debug mode, and the server environment and channel that a link from
 * the Health app hands in.
 */
public final class AppState {

    private static volatile boolean debuggable;

    private static volatile int environment;

    private static volatile int channel;

    private AppState() {
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static void setDebuggable(boolean value) {
        debuggable = value;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static void setEnvironment(int value) {
        environment = value;
    }

    public static int getChannel() {
        return channel;
    }

    public static void setChannel(int value) {
        channel = value;
    }
}
