/*
 * Contract for one tip: a drawable resource id and a string resource id shown together.
 */
package com.study.heart.ui.fragment.tips;

public interface TipResource {
    int getTipDrawable();

    int getTipText();
}
