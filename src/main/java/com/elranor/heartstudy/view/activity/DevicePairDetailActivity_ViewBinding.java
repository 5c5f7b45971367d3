/*
 * Connects DevicePairDetailActivity to its layout. The constructor finds the pager, content text,
 * indicator and buy button in the source view and stores them in the activity's fields. It also
 * gives the buy and pair buttons debounced click listeners that both forward the clicked view to
 * onViewClicked. unbind reverses this work, and the two View fields keep the clickable views so
 * their listeners can be removed there.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;
import com.study.heart.ui.view.CircleIndicatorView;

public class DevicePairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected and rejected with IllegalStateException.
   */
  private DevicePairDetailActivity target;

  private View viewBuyDevice;

  private View viewPairDevice;

  @UiThread
  public DevicePairDetailActivity_ViewBinding(final DevicePairDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVpDeviceImg = Utils.findRequiredViewAsType(source, R.id.vp_device_img, "field 'mVpDeviceImg'", ViewPager.class);
    target.mTvDeviceContent = Utils.findRequiredViewAsType(source, R.id.tv_device_content, "field 'mTvDeviceContent'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", CircleIndicatorView.class);
    // The buy button is also written into the activity's btnBuyDevice field, while the pair button
    // below is kept only here for removing its listener.
    view = Utils.findRequiredView(source, R.id.btn_buy_device, "field 'btnBuyDevice' and method 'onViewClicked'");
    target.btnBuyDevice = view;
    viewBuyDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pair_device, "method 'onViewClicked'");
    viewPairDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePairDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpDeviceImg = null;
    target.mTvDeviceContent = null;
    target.mIndicatorView = null;
    target.btnBuyDevice = null;

    viewBuyDevice.setOnClickListener(null);
    viewBuyDevice = null;
    viewPairDevice.setOnClickListener(null);
    viewPairDevice = null;
  }
}
