package com.study.heart.ui.callback;

import java.util.List;

/**
 * What the follow-list screen asks of each tab's list: enter or leave select mode, remove the
 * selected rows, and show a new list.
 */
public interface ConcernEditCallback {

    void startSelectMode();

    void cancelSelectMode();

    void removeSelectedConcerns();

    void setData(List list);
}
