package com.huawei.wearengine.device;

/**
 * Stand-in for a Wear Engine device (obfuscated names kept as the code calls them): b() is its
 * name.
 */
public class Device {
    private final String name;

    public Device(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
