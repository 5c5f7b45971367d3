package com.obrora.extra.listener;

import java.util.List;

/**
 * The indexes ticked in a multi-choice dialog when it is confirmed.
 */
public interface MultiSelectListener {

    void onSelectFinished(List<Integer> selected);
}
