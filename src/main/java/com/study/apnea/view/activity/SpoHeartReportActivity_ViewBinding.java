/*
 * Fills the five view fields of SpoHeartReportActivity by resource id, searching the window's
 * decor view unless a root view is given. Every lookup is required and must match the field's
 * type. unbind clears the fields and may succeed only once per binding.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.DateWheelPicker;

public class SpoHeartReportActivity_ViewBinding implements Unbinder {
  private SpoHeartReportActivity target;

  @UiThread
  public SpoHeartReportActivity_ViewBinding(SpoHeartReportActivity target) {
    // Uses the activity's whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpoHeartReportActivity_ViewBinding(SpoHeartReportActivity target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DateWheelPicker.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvChooseDate = Utils.findRequiredViewAsType(source, R.id.tv_chooseDate, "field 'mTvChooseDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpoHeartReportActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mDatePicker = null;
    target.mTvNoData = null;
    target.mTvChooseDate = null;
  }
}
