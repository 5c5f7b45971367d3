/*
 * Integer constants for hand choice: right is 0 and left is 1.
 */
package com.example.createecgalg.bean;

public class Config {
    public static final int RIGHT_HAND = 0;
    public static final int LEFT_HAND = 1;
}
