/*
 * Holds two signal-quality values, one labelled ACC and one PPG, with plain accessors and a
 * toString that starts both on a new line.
 */
package com.huawei.hwopensdk.datatype;

/**
 * rri信息sqi详情
 */

public class RRIBasicPoint {
    int sqiACC;
    int sqiPPG;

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

    @Override
    public String toString() {
        return "RRIBasicPoint{" +
                "\nsqiACC=" + sqiACC +
                ", sqiPPG=" + sqiPPG +
                '}'+"\n";
    }
}
