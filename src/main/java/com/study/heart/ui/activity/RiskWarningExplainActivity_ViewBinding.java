/*
 * Binds the single prompt TextView of RiskWarningExplainActivity by id and nulls it again in
 * unbind. A missing or non-TextView view fails at construction, and unbind works only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class RiskWarningExplainActivity_ViewBinding implements Unbinder {
  private RiskWarningExplainActivity target;

  @UiThread
  public RiskWarningExplainActivity_ViewBinding(RiskWarningExplainActivity target, View source) {
    this.target = target;

    target.mJoinPrompty = Utils.findRequiredViewAsType(source, R.id.tv_join_risk_warning_prompty, "field 'mJoinPrompty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskWarningExplainActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinPrompty = null;
  }
}
