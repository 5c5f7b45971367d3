package com.obrora.extra.listener;

import com.obrora.extra.dialog.WheelPickerDialog;

/**
 * The item confirmed in a wheel picker dialog, with its position.
 */
public interface OnPickListener<T> {

    void onFinishPick(WheelPickerDialog dialog, T item, int position);
}
