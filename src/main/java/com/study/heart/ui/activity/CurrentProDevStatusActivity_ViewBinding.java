/*
 * Connects CurrentProDevStatusActivity to its layout: the constructor looks up the required
 * iv_switch view, stores it in mIvSwitch and routes its clicks through a debouncing listener to
 * onViewClicked. unbind undoes this once, clearing the field and the listener; a second call
 * throws IllegalStateException.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class CurrentProDevStatusActivity_ViewBinding implements Unbinder {
  private CurrentProDevStatusActivity target;

  private View viewIvSwitch;

  @UiThread
  public CurrentProDevStatusActivity_ViewBinding(final CurrentProDevStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted field and method description if the layout has no iv_switch view.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    viewIvSwitch = view;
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
    CurrentProDevStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSwitch = null;

    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
  }
}
