package com.study.heart.ui.callback;

/**
 * Reports the chosen id, or that selection was cancelled.
 */
public interface ConcernSelectionListener {

    void onSelectCancel();

    void onSelected(int selectId);

}
