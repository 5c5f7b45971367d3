package com.obrora.extra.listener;

/**
 * The item picked in a single-choice dialog.
 */
public interface ChoiceListener {

    void onChoiceSelected(int which);
}
