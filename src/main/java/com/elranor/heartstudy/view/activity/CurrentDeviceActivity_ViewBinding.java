/*
 * Looks up the views of a CurrentDeviceActivity layout inside the given root view, stores them in
 * the activity's fields and attaches debounced click listeners that forward to the activity's
 * handlers. The constructor must run before those fields are used. unbind reverses every step and
 * may run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CurrentDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records that the bindings have been cleared.
   */
  private CurrentDeviceActivity target;

  private View removeDeviceView;

  private View ivSwitchView;

  /**
   * Kept only so unbind can detach the listener; btn_to_home has no field in the target, so this
   * is its only reference here.
   */
  private View btnToHomeView;

  @UiThread
  public CurrentDeviceActivity_ViewBinding(final CurrentDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceConnectState = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_state, "field 'mTvDeviceConnectState'", TextView.class);
    target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
    // One lookup serves both the field cast and the click listener, and the description string
    // names both uses in the error raised when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    ivSwitchView = view;
    // The debouncing listener ignores a click that follows another too quickly. iv_switch and
    // btn_to_home both forward to the same onViewClicked, passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLConnect = Utils.findRequiredViewAsType(source, R.id.ll_connect_device, "field 'mLConnect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remove_device, "field 'mRemoveDevice' and method 'removeDevice'");
    target.mRemoveDevice = Utils.castView(view, R.id.remove_device, "field 'mRemoveDevice'", TextView.class);
    removeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeDevice(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_home, "method 'onViewClicked'");
    btnToHomeView = view;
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
    // Copying to a local and nulling the field before anything else makes a second unbind fail at
    // the null check instead of touching views again.
    CurrentDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceConnectState = null;
    target.mTvDeviceBattery = null;
    target.mIvSwitch = null;
    target.mLConnect = null;
    target.mRemoveDevice = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    removeDeviceView.setOnClickListener(null);
    removeDeviceView = null;
    btnToHomeView.setOnClickListener(null);
    btnToHomeView = null;
  }
}
