package com.obrora.extra.listener;

/**
 * The date picked in a date dialog.
 */
public interface DateSelectListener {

    void onDateSelected(int year, int month, int day);
}
