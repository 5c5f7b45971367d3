/*
 * Binds the weekly list screen's RecyclerView and its empty-state text and container to
 * WeeklyListActivity, and nulls them again on unbind.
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

public class WeeklyListActivity_ViewBinding implements Unbinder {
  private WeeklyListActivity target;

  /**
   * Each lookup is required. A missing id or a view of the wrong class fails the binding with an
   * exception that names the field.
   */
  @UiThread
  public WeeklyListActivity_ViewBinding(WeeklyListActivity target, View source) {
    this.target = target;

    target.mRvWeeklyList = Utils.findRequiredViewAsType(source, R.id.rv_weekly_list, "field 'mRvWeeklyList'", RecyclerView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyListActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWeeklyList = null;
    target.mTvNoData = null;
    target.mLlNoData = null;
  }
}
