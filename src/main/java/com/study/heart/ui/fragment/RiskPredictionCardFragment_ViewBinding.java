/*
 * Connects the card fragment to its inflated layout. The constructor finds each required view,
 * assigns it to the fragment's fields, and attaches a debouncing click listener that forwards to
 * onViewClicked for the card container, the about icon and both count rows. unbind reverses this
 * by clearing the fields and listeners, and it may run only once.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class RiskPredictionCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RiskPredictionCardFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View mRiskPredictionView;

  private View mAboutView;

  private View mWarningCountView;

  private View mTotalCountView;

  @UiThread
  public RiskPredictionCardFragment_ViewBinding(RiskPredictionCardFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or is not a TextView; the message names the field.
    target.mLatestDataTime = Utils.findRequiredViewAsType(source, R.id.tv_latest_data_time, "field 'mLatestDataTime'", TextView.class);
    target.mRiskType = Utils.findRequiredViewAsType(source, R.id.tv_risk_type, "field 'mRiskType'", TextView.class);
    // One view serves both as the background field and as a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_risk_prediction, "field 'mBackgroundContainer' and method 'onViewClicked'");
    target.mBackgroundContainer = Utils.castView(view, R.id.rl_risk_prediction, "field 'mBackgroundContainer'", RelativeLayout.class);
    mRiskPredictionView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAfTotalCount = Utils.findRequiredViewAsType(source, R.id.ll_af_total_count, "field 'mLlAfTotalCount'", LinearLayout.class);
    target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTotalCount'", TextView.class);
    target.mHighRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_high_risk_count, "field 'mHighRiskCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
    mAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_warning_count, "method 'onViewClicked'");
    mWarningCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total_count, "method 'onViewClicked'");
    mTotalCountView = view;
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
    RiskPredictionCardFragment target = this.target;
    // A second call to unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLatestDataTime = null;
    target.mRiskType = null;
    target.mBackgroundContainer = null;
    target.mLlAfTotalCount = null;
    target.mTotalCount = null;
    target.mHighRiskCount = null;

    // Detaching the listeners stops these views from calling into the fragment after unbind.
    mRiskPredictionView.setOnClickListener(null);
    mRiskPredictionView = null;
    mAboutView.setOnClickListener(null);
    mAboutView = null;
    mWarningCountView.setOnClickListener(null);
    mWarningCountView = null;
    mTotalCountView.setOnClickListener(null);
    mTotalCountView = null;
  }
}
