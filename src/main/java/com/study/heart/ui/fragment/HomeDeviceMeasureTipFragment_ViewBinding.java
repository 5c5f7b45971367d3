/*
 * Connects HomeDeviceMeasureTipFragment to its layout. The constructor fills the image, text and
 * container fields, and wires three buttons to the fragment's single onViewClicked, which switches
 * on the view id. Each button is kept so unbind can detach its listener. unbind clears the fields
 * and listeners and may be called only once, because a second call finds target null and throws.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HomeDeviceMeasureTipFragment_ViewBinding implements Unbinder {
  private HomeDeviceMeasureTipFragment target;

  /**
   * This and the next two fields are held only so unbind can remove each button's click listener
   * and then drop the reference.
   */
  private View viewTutorial;

  private View viewNoTipAnymore;

  private View viewKnow;

  @UiThread
  public HomeDeviceMeasureTipFragment_ViewBinding(final HomeDeviceMeasureTipFragment target,
      View source) {
    this.target = target;

    // Reused for each button lookup in turn before being copied into the matching field.
    View view;
    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all three views.
    target.mIvSupportDevice = Utils.findRequiredViewAsType(source, R.id.iv_support_device, "field 'mIvSupportDevice'", ImageView.class);
    target.mTvSupportDeviceTip = Utils.findRequiredViewAsType(source, R.id.tv_support_device_tip, "field 'mTvSupportDeviceTip'", TextView.class);
    target.mLlSupportDeviceTip = Utils.findRequiredViewAsType(source, R.id.ll_support_device_tip, "field 'mLlSupportDeviceTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_view_tutorial, "method 'onViewClicked'");
    viewTutorial = view;
    // A debounced listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_tip_anymore, "method 'onViewClicked'");
    viewNoTipAnymore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClicked'");
    viewKnow = view;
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
    HomeDeviceMeasureTipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSupportDevice = null;
    target.mTvSupportDeviceTip = null;
    target.mLlSupportDeviceTip = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the unbound fragment.
    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
    viewNoTipAnymore.setOnClickListener(null);
    viewNoTipAnymore = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
  }
}
