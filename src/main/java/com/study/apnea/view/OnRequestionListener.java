/*
 * A callback with one no-argument method, onRequestion, for a listener to implement.
 */
package com.study.apnea.view;

public interface OnRequestionListener {
    void onRequestion();
}
