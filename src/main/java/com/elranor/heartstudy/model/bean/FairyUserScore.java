/*
 * Holds a single int score; it has no setter or constructor argument, so it stays 0 unless it is
 * filled from outside the class.
 */
package com.elranor.heartstudy.model.bean;

public class FairyUserScore {
    private int score;

    public int getScore() {
        return score;
    }
}
