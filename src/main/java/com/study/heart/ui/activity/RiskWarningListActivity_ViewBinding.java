/*
 * Binds the four views of RiskWarningListActivity, its empty-state texts and container plus the
 * RecyclerView, and nulls them in unbind. Lookups go by id and cast to the field's type, so a
 * missing or mistyped view fails at construction.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class RiskWarningListActivity_ViewBinding implements Unbinder {
  private RiskWarningListActivity target;

  /**
   * Must run on the UI thread before the activity touches any of these fields.
   */
  @UiThread
  public RiskWarningListActivity_ViewBinding(RiskWarningListActivity target, View source) {
    this.target = target;

    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvBottomPrompt = Utils.findRequiredViewAsType(source, R.id.tv_bottom_prompt, "field 'mTvBottomPrompt'", TextView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mRiskWarningList = Utils.findRequiredViewAsType(source, R.id.rv_risk_warning_list, "field 'mRiskWarningList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskWarningListActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoData = null;
    target.mTvBottomPrompt = null;
    target.mLlNoData = null;
    target.mRiskWarningList = null;
  }
}
