/*
 * Binds the four view fields of CurrentProStatusActivity from a root view and forwards clicks on
 * remove_device and btn_to_home to removeDevice and onViewClicked through debounced listeners.
 * unbind clears the fields and the listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CurrentProStatusActivity_ViewBinding implements Unbinder {
  private CurrentProStatusActivity target;

  private View removeDeviceView;

  /**
   * Held only so unbind can detach the listener; btn_to_home has no matching field in the
   * activity.
   */
  private View btnToHomeView;

  @UiThread
  public CurrentProStatusActivity_ViewBinding(final CurrentProStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceConnectState = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_state, "field 'mTvDeviceConnectState'", TextView.class);
    target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
    target.mLConnect = Utils.findRequiredViewAsType(source, R.id.ll_connect_device, "field 'mLConnect'", LinearLayout.class);
    // One lookup feeds both the field cast and the click listener. If the view is missing or has
    // the wrong type, the error text names both the field and the method.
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
    // target is cleared before the fields, so a repeated unbind stops at the null check.
    CurrentProStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceConnectState = null;
    // Only the fields are nulled here; the listeners are detached below through the stored view
    // references.
    target.mTvDeviceBattery = null;
    target.mLConnect = null;
    target.mRemoveDevice = null;

    removeDeviceView.setOnClickListener(null);
    removeDeviceView = null;
    btnToHomeView.setOnClickListener(null);
    btnToHomeView = null;
  }
}
