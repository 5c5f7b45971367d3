/*
 * Binds the single image view to ResultExampleActivity.mIvTreatResult and forwards its clicks to
 * onViewClicked without a view argument. unbind clears the field and the listener, and it may run
 * only once.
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

public class ResultExampleActivity_ViewBinding implements Unbinder {
  private ResultExampleActivity target;

  private View viewIvTreatResult;

  @UiThread
  public ResultExampleActivity_ViewBinding(final ResultExampleActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view is both the bound field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_treat_result, "field 'mIvTreatResult' and method 'onViewClicked'");
    target.mIvTreatResult = Utils.castView(view, R.id.iv_treat_result, "field 'mIvTreatResult'", ImageView.class);
    viewIvTreatResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTreatResult = null;

    // Removing the listener drops the anonymous class's link to the activity, which nulling the
    // target field does not cover.
    viewIvTreatResult.setOnClickListener(null);
    viewIvTreatResult = null;
  }
}
