package com.example.createecgalg.bean;

/**
 * One acceleration sample (x, y, z) of the algorithm's input.
 */
public class AccSignal {
    private int x;
    private int y;
    private int z;

    public AccSignal(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
