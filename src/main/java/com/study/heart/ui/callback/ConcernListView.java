/*
 * Callback for a list screen's empty, loaded, loading and failed states.
 */
package com.study.heart.ui.callback;

import java.util.List;

public interface ConcernListView<T> {

    void showEmptyView();

    void showList(List<T> list);

    void showLoading();

    void showLoadFailed();

}
