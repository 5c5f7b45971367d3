/*
 * Binds the prompt text view to the fragment and forwards debounced clicks on the join button to
 * onViewClicked. The button has no field of its own; only a saved reference is kept, so that
 * unbind can remove its listener.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class JoinRiskPredictionFragment_ViewBinding implements Unbinder {
  private JoinRiskPredictionFragment target;

  private View viewBtnJoinStudy;

  @UiThread
  public JoinRiskPredictionFragment_ViewBinding(final JoinRiskPredictionFragment target,
      View source) {
    this.target = target;

    View view;
    target.mJoinPrompty = Utils.findRequiredViewAsType(source, R.id.tv_join_risk_warning_prompty, "field 'mJoinPrompty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_join_study, "method 'onViewClicked'");
    viewBtnJoinStudy = view;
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
    JoinRiskPredictionFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinPrompty = null;

    // Clears the listener so that the button no longer holds the fragment after unbinding.
    viewBtnJoinStudy.setOnClickListener(null);
    viewBtnJoinStudy = null;
  }
}
