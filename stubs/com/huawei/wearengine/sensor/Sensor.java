package com.huawei.wearengine.sensor;

/**
 * Stand-in for a Wear Engine sensor (obfuscated names kept as the code calls them): a() name, b()
 * id, c() type.
 */
public class Sensor {
    private final String name;
    private final int id;
    private final int type;

    public Sensor(String name, int id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String a() {
        return name;
    }

    public int b() {
        return id;
    }

    public int c() {
        return type;
    }
}
