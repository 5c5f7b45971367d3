/*
 * Binds IntegralRuleActivity's mIntegral to the tv_integral view under a given root and nulls it
 * again on unbind; each instance serves one target, and unbind may run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class IntegralRuleActivity_ViewBinding implements Unbinder {
  private IntegralRuleActivity target;

  @UiThread
  public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target, View source) {
    this.target = target;

    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRuleActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntegral = null;
  }
}
