/*
 * Binds the two result text views of MeasureRstAboutActivity from a root view by id and clears
 * them again in unbind.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class MeasureRstAboutActivity_ViewBinding implements Unbinder {
  private MeasureRstAboutActivity target;

  @UiThread
  public MeasureRstAboutActivity_ViewBinding(MeasureRstAboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in its message.
    target.mTvEcgRstAbout = Utils.findRequiredViewAsType(source, R.id.tv_ecg_rst_about, "field 'mTvEcgRstAbout'", TextView.class);
    target.mTvPpgRstAbout = Utils.findRequiredViewAsType(source, R.id.tv_ppg_rst_about, "field 'mTvPpgRstAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureRstAboutActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEcgRstAbout = null;
    target.mTvPpgRstAbout = null;
  }
}
