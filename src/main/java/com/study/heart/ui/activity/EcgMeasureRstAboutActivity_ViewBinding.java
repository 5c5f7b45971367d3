/*
 * Binds the three text views of EcgMeasureRstAboutActivity into its fields on the UI thread, and
 * clears them once on unbind.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class EcgMeasureRstAboutActivity_ViewBinding implements Unbinder {
  private EcgMeasureRstAboutActivity activity;

  @UiThread
  public EcgMeasureRstAboutActivity_ViewBinding(EcgMeasureRstAboutActivity activity, View source) {
    this.activity = activity;

    activity.mTvEcgRstAbout = Utils.findRequiredViewAsType(source, R.id.tv_ecg_rst_about, "field 'mTvEcgRstAbout'", TextView.class);
    activity.mTvCurrentRst = Utils.findRequiredViewAsType(source, R.id.tv_current_rst, "field 'mTvCurrentRst'", TextView.class);
    activity.mTvCurrentRstText = Utils.findRequiredViewAsType(source, R.id.tv_current_rst_text, "field 'mTvCurrentRstText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgMeasureRstAboutActivity activity = this.activity;
    // Holder set to null below; a second unbind therefore throws instead of clearing the fields
    // twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTvEcgRstAbout = null;
    activity.mTvCurrentRst = null;
    activity.mTvCurrentRstText = null;
  }
}
