/*
 * Binds the switch image of ApneaCurrentDevStatusActivity to its mIvSwitch field and its click
 * handler, and clears both on unbind.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class ApneaCurrentDevStatusActivity_ViewBinding implements Unbinder {
  private ApneaCurrentDevStatusActivity target;

  private View viewSwitch;

  @UiThread
  public ApneaCurrentDevStatusActivity_ViewBinding(
      ApneaCurrentDevStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApneaCurrentDevStatusActivity_ViewBinding(
      final ApneaCurrentDevStatusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    // castView fails if the layout's iv_switch is not an ImageView. The same view also receives
    // the debounced click listener.
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ApneaCurrentDevStatusActivity target = this.target;
    // Nulls the activity's field as well as the listener, so mIvSwitch must not be used after
    // unbind. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSwitch = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
  }
}
