/*
 * Binds the join screen: it stores the prompt TextView in the activity and routes clicks on the
 * join button to onViewClicked through a debouncing listener. Both lookups throw if the id is
 * missing. unbind clears the field and listener once and throws on a repeat.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class JoinRiskWarningStudyActivity_ViewBinding implements Unbinder {
  private JoinRiskWarningStudyActivity target;

  private View viewJoin;

  @UiThread
  public JoinRiskWarningStudyActivity_ViewBinding(final JoinRiskWarningStudyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mJoinPrompty = Utils.findRequiredViewAsType(source, R.id.tv_join_risk_warning_prompty, "field 'mJoinPrompty'", TextView.class);
    // The button has no field in the activity, so it is found only to attach the listener and is
    // kept in viewJoin for unbind.
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onViewClicked'");
    viewJoin = view;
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
    JoinRiskWarningStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinPrompty = null;

    // The listener captures target, so it is removed before the reference is dropped.
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
