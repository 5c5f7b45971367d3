/*
 * Wires DevicePairActivity's views: the device-type RecyclerView field and a click on btn_skip
 * routed to onViewClicked. The constructor keeps the skip view so unbind can detach its listener
 * and drop both references; a second unbind throws because target is already null.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class DevicePairActivity_ViewBinding implements Unbinder {
  private DevicePairActivity target;

  private View skipView;

  @UiThread
  public DevicePairActivity_ViewBinding(final DevicePairActivity target, View source) {
    this.target = target;

    View view;
    target.mRvDeviceTypeList = Utils.findRequiredViewAsType(source, R.id.rv_device_type_list, "field 'mRvDeviceTypeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onViewClicked'");
    skipView = view;
    // DebouncingOnClickListener passes one click through and ignores further clicks until a
    // re-enable posted to the view runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDeviceTypeList = null;

    // Removing the listener drops the anonymous class's hold on target, so the view no longer
    // keeps the activity reachable.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
