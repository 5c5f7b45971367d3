/*
 * Connects RiskTrendCardFragment to its layout: the constructor looks up each annotated view in
 * the source view and stores it in the fragment's fields, then attaches a debouncing click
 * listener to three views that all forward to onViewClicked. unbind reverses this by clearing the
 * fragment fields and listeners, and it may run only once per binding.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.ChildViewPager;
import com.study.heart.ui.view.CircleIndicatorView;

public class RiskTrendCardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks a binding that is already
   * cleared.
   */
  private RiskTrendCardFragment target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View viewAbout;

  private View viewSupportHotlineNum;

  private View viewCheckStatisticsData;

  @UiThread
  public RiskTrendCardFragment_ViewBinding(final RiskTrendCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvSelectDay = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'mTvSelectDay'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mChildViewPager = Utils.findRequiredViewAsType(source, R.id.cp_risk_trend, "field 'mChildViewPager'", ChildViewPager.class);
    target.mCircleIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mCircleIndicatorView'", CircleIndicatorView.class);
    target.mTvAfSuggest = Utils.findRequiredViewAsType(source, R.id.tv_af_suggest, "field 'mTvAfSuggest'", TextView.class);
    // Declared as a plain View, so no type check is needed.
    target.mLlSuggest = Utils.findRequiredView(source, R.id.ll_suggest, "field 'mLlSuggest'");
    target.mTvAppearWarning = Utils.findRequiredViewAsType(source, R.id.tv_appear_warning, "field 'mTvAppearWarning'", TextView.class);
    target.mAppearAf = Utils.findRequiredViewAsType(source, R.id.tv_appear_af, "field 'mAppearAf'", TextView.class);
    target.mLlSecurityRegion = Utils.findRequiredViewAsType(source, R.id.ll_security_region, "field 'mLlSecurityRegion'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_about, "method 'onViewClicked'");
    viewAbout = view;
    // DebouncingOnClickListener drops taps that follow too closely; the fragment applies its own
    // ClickFilter on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_statistics_data, "method 'onViewClicked'");
    viewCheckStatisticsData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support_hotline_num, "method 'onViewClicked'");
    viewSupportHotlineNum = view;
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
    RiskTrendCardFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDay = null;
    target.mTvDate = null;
    target.mChildViewPager = null;
    target.mCircleIndicatorView = null;
    target.mTvAfSuggest = null;
    target.mLlSuggest = null;
    target.mTvAppearWarning = null;
    target.mAppearAf = null;
    target.mLlSecurityRegion = null;

    // Removing the listeners drops their references to the fragment once the views are released.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewCheckStatisticsData.setOnClickListener(null);
    viewCheckStatisticsData = null;
    viewSupportHotlineNum.setOnClickListener(null);
    viewSupportHotlineNum = null;
  }
}
