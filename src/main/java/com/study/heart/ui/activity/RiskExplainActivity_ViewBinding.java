/*
 * Binds three TextViews from the given root view into RiskExplainActivity's fields when the
 * binding is built, and sets them back to null in unbind. Each lookup goes by resource id and
 * casts to TextView, so a missing or wrongly typed view fails at construction. The target
 * reference doubles as a one-shot flag for unbind.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class RiskExplainActivity_ViewBinding implements Unbinder {
  private RiskExplainActivity target;

  @UiThread
  public RiskExplainActivity_ViewBinding(RiskExplainActivity target, View source) {
    this.target = target;

    target.mTvIfNoAf = Utils.findRequiredViewAsType(source, R.id.tv_if_no_af, "field 'mTvIfNoAf'", TextView.class);
    target.mTvIfAf = Utils.findRequiredViewAsType(source, R.id.tv_if_af, "field 'mTvIfAf'", TextView.class);
    target.mTvMafaHeartHealthDesc = Utils.findRequiredViewAsType(source, R.id.tv_mafa_heart_health_desc, "field 'mTvMafaHeartHealthDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskExplainActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIfNoAf = null;
    target.mTvIfAf = null;
    target.mTvMafaHeartHealthDesc = null;
  }
}
