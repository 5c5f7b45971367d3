/*
 * Binds the date picker, content layout and time title from the inflated layout into the
 * fragment's fields, failing if any is absent, and nulls all three on unbind.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.DateWheelPicker;

public class MonitorContentBaseFragment_ViewBinding implements Unbinder {
  private MonitorContentBaseFragment target;

  @UiThread
  public MonitorContentBaseFragment_ViewBinding(MonitorContentBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so every layout
    // given to a subclass needs all three ids.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DateWheelPicker.class);
    target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorContentBaseFragment target = this.target;
    // Because the target is cleared on the first call, a second unbind throws; once unbound, the
    // fragment's view fields are null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mllContent = null;
    target.mTvTime = null;
  }
}
