/*
 * Returns 0 for both ids, the tip TipFactory hands back for unmapped codes.
 */
package com.study.heart.ui.fragment.tips;

public class EmptyTip implements TipResource {
    @Override
    public int getTipDrawable() {
        return 0;
    }

    @Override
    public int getTipText() {
        return 0;
    }

}
