/*
 * Binds DailyKnowledgeActivity's date text and knowledge list for ButterKnife, and clears both
 * fields again on unbind.
 */
package com.study.apnea.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.apnea.R;

public class DailyKnowledgeActivity_ViewBinding implements Unbinder {
  private DailyKnowledgeActivity target;

  @UiThread
  public DailyKnowledgeActivity_ViewBinding(DailyKnowledgeActivity target) {
    // Searches the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyKnowledgeActivity_ViewBinding(DailyKnowledgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.rvDailyKnowledgeDetail = Utils.findRequiredViewAsType(source, R.id.rv_daily_knowledge_detail, "field 'rvDailyKnowledgeDetail'", RecyclerView.class);
    target.tvDailyDate = Utils.findRequiredViewAsType(source, R.id.tv_daily_date, "field 'tvDailyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyKnowledgeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.rvDailyKnowledgeDetail = null;
    target.tvDailyDate = null;
  }
}
