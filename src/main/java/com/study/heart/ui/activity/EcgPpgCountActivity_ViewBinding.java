/*
 * Binds the eleven count labels of EcgPpgCountActivity by id and sends clicks on three further
 * views into its onViewClicked. The constructor assigns the typed fields and keeps each clickable
 * view, so unbind can detach its listener. unbind nulls the fields, removes the listeners and may
 * be called only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class EcgPpgCountActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here means the bindings were already cleared.
   */
  private EcgPpgCountActivity target;

  /**
   * The clickable views have no fields in the activity, so they are held here only for unbind.
   */
  private View clickToSeeAnalysisView;

  private View abnormalExplainView;

  private View normalExplainView;

  /**
   * If any id is missing from source, or a label is not a TextView, the lookup throws and names
   * the quoted field or method.
   */
  @UiThread
  public EcgPpgCountActivity_ViewBinding(EcgPpgCountActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'mTvCurTime'", TextView.class);
    target.mTvNormalSum = Utils.findRequiredViewAsType(source, R.id.tv_normal_sum, "field 'mTvNormalSum'", TextView.class);
    target.mTvNormalEcg = Utils.findRequiredViewAsType(source, R.id.tv_normal_ecg, "field 'mTvNormalEcg'", TextView.class);
    target.mTvNormalPpg = Utils.findRequiredViewAsType(source, R.id.tv_normal_ppg, "field 'mTvNormalPpg'", TextView.class);
    target.mTvAbnormalSum = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_sum, "field 'mTvAbnormalSum'", TextView.class);
    target.mTvVenPremEcg = Utils.findRequiredViewAsType(source, R.id.tv_ven_prem_ecg, "field 'mTvVenPremEcg'", TextView.class);
    target.mTvAtrialPremEcg = Utils.findRequiredViewAsType(source, R.id.tv_atrial_prem_ecg, "field 'mTvAtrialPremEcg'", TextView.class);
    target.mTvAtrialEcg = Utils.findRequiredViewAsType(source, R.id.tv_atrial_ecg, "field 'mTvAtrialEcg'", TextView.class);
    target.mTvAbnormalPpg = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_ppg, "field 'mTvAbnormalPpg'", TextView.class);
    target.mTvPremPpg = Utils.findRequiredViewAsType(source, R.id.tv_prem_ppg, "field 'mTvPremPpg'", TextView.class);
    target.mTvAtrialPpg = Utils.findRequiredViewAsType(source, R.id.tv_atrial_ppg, "field 'mTvAtrialPpg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_to_see_analysis, "method 'onViewClicked'");
    clickToSeeAnalysisView = view;
    // The debounced listener passes the clicked view to onViewClicked, which branches on its id.
    // Repeated clicks that arrive before the main thread re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_abnormal_explain, "method 'onViewClicked'");
    abnormalExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_normal_explain, "method 'onViewClicked'");
    normalExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local and the field is cleared first, so a second unbind throws
    // IllegalStateException.
    EcgPpgCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurTime = null;
    target.mTvNormalSum = null;
    target.mTvNormalEcg = null;
    target.mTvNormalPpg = null;
    target.mTvAbnormalSum = null;
    target.mTvVenPremEcg = null;
    target.mTvAtrialPremEcg = null;
    target.mTvAtrialEcg = null;
    target.mTvAbnormalPpg = null;
    target.mTvPremPpg = null;
    target.mTvAtrialPpg = null;

    // Each anonymous listener captures the activity, so removing the listeners keeps the view tree
    // from holding on to it.
    clickToSeeAnalysisView.setOnClickListener(null);
    clickToSeeAnalysisView = null;
    abnormalExplainView.setOnClickListener(null);
    abnormalExplainView = null;
    normalExplainView.setOnClickListener(null);
    normalExplainView = null;
  }
}
