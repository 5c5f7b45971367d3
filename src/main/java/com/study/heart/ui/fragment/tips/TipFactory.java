/*
 * Maps a numeric error code to a fresh TipResource on every call, with several codes sharing one
 * tip class. Each branch returns a new object, so callers never get null.
 */
package com.study.heart.ui.fragment.tips;

public final class TipFactory {
    /**
     * Grouped cases fall through to one return: forCode(112) lands in the 7 and 103–115 group and
     * returns StayTouchErrorTip4, whose text is error4.
     */
    public static TipResource forCode(int errorCode) {
        switch (errorCode) {
            case 100:
            case 102:
            case 190:
                return new DefaultErrorTip0();
            case 101:
                return new SmoothWearErrorTip3();
            case 7:
            case 103:
            case 104:
            case 112:
            case 113:
            case 114:
            case 115:
                return new StayTouchErrorTip4();
            case 105:
            case 106:
            case 107:
            case 108:
            case 155:
            case 192:
            case 193:
                return new StayTouchErrorTip1();
            case 109:
                return new StayTouchErrorTip11();
            case 110:
                return new StayTouchErrorTip10();
            case 111:
                return new HandMovementErrorTip2();
            case 150:
                return new DefaultErrorTip14();
            case 153:
                return new DefaultErrorTip12();
            // 154 shares StayTouchErrorTip10 with 110, and 191 below shares StayTouchErrorTip11
            // with 109.
            case 154:
                return new StayTouchErrorTip10();
            case 156:
                return new DefaultErrorTip9();
            case 157:
                return new DefaultErrorTip8();
            case 158:
                return new DisconnectedErrorTip6();
            case 159:
                return new DefaultErrorTip13();
            case 160:
                return new DefaultErrorTip15();
            case 161: {
                return new DeviceErrorTip();
            }

            case 191:
                return new StayTouchErrorTip11();
            // Any code not listed, such as 0 or a negative value, gives EmptyTip, whose drawable
            // and text ids are both 0.
            default:
                return new EmptyTip();
        }
    }
}
