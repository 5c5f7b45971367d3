package com.huawei.wearengine.p2p;

/**
 * Stand-in for a Wear Engine point-to-point message: getData() its bytes.
 */
public class Message {
    private final byte[] data;

    public Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
