/*
 * Holds two int values, sqiACC and sqiPPG, set through the constructor or the setters; the
 * no-argument constructor leaves both at 0.
 */
package com.study.heart.model.bean.request;

public class RRIBasicPointClone {

    private int sqiACC;
    private int sqiPPG;

    public RRIBasicPointClone() {
    }

    public RRIBasicPointClone(int sqiACC, int sqiPPG) {
        this.sqiACC = sqiACC;
        this.sqiPPG = sqiPPG;
    }

    public int getSqiACC() {
        return sqiACC;
    }

    public void setSqiACC(int sqiACC) {
        this.sqiACC = sqiACC;
    }

    public int getSqiPPG() {
        return sqiPPG;
    }

    public void setSqiPPG(int sqiPPG) {
        this.sqiPPG = sqiPPG;
    }
}
