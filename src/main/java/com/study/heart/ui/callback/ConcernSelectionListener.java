package com.study.heart.ui.callback;

/**
 * Reports how many rows are selected, and that the selected rows were removed.
 */
public interface ConcernSelectionListener {

    void onRemoveFinished();

    void onSelectedCountChanged(int count);

}
