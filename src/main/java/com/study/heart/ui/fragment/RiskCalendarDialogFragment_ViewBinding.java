/*
 * Connects RiskCalendarDialogFragment to its layout. It fills the calendar view and the two
 * description fields by id and has no click handlers. unbind clears those fields, and it may run
 * only once.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.RiskPredictionCalendarView;

public class RiskCalendarDialogFragment_ViewBinding implements Unbinder {
  private RiskCalendarDialogFragment target;

  @UiThread
  public RiskCalendarDialogFragment_ViewBinding(RiskCalendarDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view has another type, so the
    // layout must provide all three views.
    target.mRiskPredictionCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mRiskPredictionCalendarView'", RiskPredictionCalendarView.class);
    target.mTvSecurityRiskDesc = Utils.findRequiredViewAsType(source, R.id.tv_security_risk_desc, "field 'mTvSecurityRiskDesc'", TextView.class);
    target.mTvHighRiskDesc = Utils.findRequiredViewAsType(source, R.id.tv_high_risk_desc, "field 'mTvHighRiskDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskCalendarDialogFragment target = this.target;
    // Calling unbind again throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiskPredictionCalendarView = null;
    target.mTvSecurityRiskDesc = null;
    target.mTvHighRiskDesc = null;
  }
}
