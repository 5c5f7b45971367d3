/*
 * Lazy singleton with empty start, stop and handleBytes; accepts returns true for any data type.
 */
package com.study.heart.util;

public class StreamManager {
    private static final String logTag = "k";
    private boolean enabled = true;

    private StreamManager(){}

    /**
     * Holder class initialisation runs once, on the first getInstance call, so every caller gets
     * the same instance.
     */
    private static class InstanceHolder {
        private static final StreamManager INSTANCE = new StreamManager();
    }

    public static StreamManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void handleBytes(byte[] boundBytes, int size) {
    }

    public boolean accepts(String dataType) {
        return true;
    }

    public void start() {

    }

    public void stop() {

    }

}
