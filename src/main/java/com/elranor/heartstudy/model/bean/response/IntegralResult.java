/*
 * Exposes a single integer total score, with no setter.
 */
package com.elranor.heartstudy.model.bean.response;

public class IntegralResult {
    private int scoreTotal;

    public int getScoreTotal() {
        return scoreTotal;
    }
}
