/*
 * Binds the calendar view from the inflated layout into the fragment's field, failing if it is
 * absent, and nulls that field on unbind.
 */
package com.study.apnea.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.CustomCalendar;

public class CalendarDialogFragment_ViewBinding implements Unbinder {
  private CalendarDialogFragment target;

  @UiThread
  public CalendarDialogFragment_ViewBinding(CalendarDialogFragment target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CustomCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDialogFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
