/*
 * Wires ProductIntroductionActivity's next and cancel buttons to its onViewClicked. Neither button
 * is stored in an activity field, so the only state here is the activity and the two views kept
 * for unbind.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class ProductIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ProductIntroductionActivity activity;

  private View nextView;

  private View cancelView;

  @UiThread
  public ProductIntroductionActivity_ViewBinding(ProductIntroductionActivity activity, View view) {
    this.activity = activity;

    View view1 = Utils.findRequiredView(view, R.id.btn_next, "method 'onViewClicked'");
    nextView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of the activity is taken because there are no activity fields to clear. Only
    // the listeners are detached.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
