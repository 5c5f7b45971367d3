/*
 * Binds the seven case TextViews of ApneaHelp304Fragment by id from the root view, and clears all
 * of them on unbind.
 */
package com.study.apnea.view.fragment.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class ApneaHelp304Fragment_ViewBinding implements Unbinder {
  private ApneaHelp304Fragment target;

  @UiThread
  public ApneaHelp304Fragment_ViewBinding(ApneaHelp304Fragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that id or the view is
    // not a TextView, so the layout must contain all seven.
    target.mTvCase1 = Utils.findRequiredViewAsType(source, R.id.tv_case_1, "field 'mTvCase1'", TextView.class);
    target.mTvCase2 = Utils.findRequiredViewAsType(source, R.id.tv_case_2, "field 'mTvCase2'", TextView.class);
    target.mTvCase3 = Utils.findRequiredViewAsType(source, R.id.tv_case_3, "field 'mTvCase3'", TextView.class);
    target.mTvCase4 = Utils.findRequiredViewAsType(source, R.id.tv_case_4, "field 'mTvCase4'", TextView.class);
    target.mTvCase5 = Utils.findRequiredViewAsType(source, R.id.tv_case_5, "field 'mTvCase5'", TextView.class);
    target.mTvCase6 = Utils.findRequiredViewAsType(source, R.id.tv_case_6, "field 'mTvCase6'", TextView.class);
    target.mTvCase7 = Utils.findRequiredViewAsType(source, R.id.tv_case_7, "field 'mTvCase7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApneaHelp304Fragment target = this.target;
    // A second unbind throws because target is already null. The views are then nulled, so the
    // fragment drops its references to them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCase1 = null;
    target.mTvCase2 = null;
    target.mTvCase3 = null;
    target.mTvCase4 = null;
    target.mTvCase5 = null;
    target.mTvCase6 = null;
    target.mTvCase7 = null;
  }
}
