/*
 * Binds the single RiskTrendView of RiskTrendFragment on construction and clears it in unbind,
 * which may run only once.
 */
package com.study.heart.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.RiskTrendView;

public class RiskTrendFragment_ViewBinding implements Unbinder {
  private RiskTrendFragment target;

  @UiThread
  public RiskTrendFragment_ViewBinding(RiskTrendFragment target, View source) {
    this.target = target;

    target.mRiskTrendView = Utils.findRequiredViewAsType(source, R.id.risk_trend, "field 'mRiskTrendView'", RiskTrendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskTrendFragment target = this.target;
    // A cleared binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiskTrendView = null;
  }
}
