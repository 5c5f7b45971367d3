/*
 * Wires RiskTrendActivity's views and click handlers from a root view, then undoes both in unbind.
 * The constructor stores typed views into the activity's fields, and for eight clickable views it
 * also keeps the raw View in a private field so unbind can detach its listener later. Every click
 * on those views goes to the single onViewClicked(View), so the activity must tell them apart by
 * the view passed in. Construction must finish before unbind, and unbind may be called only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.study.heart.R;
import com.study.heart.ui.view.RiskCardView;
import com.study.heart.ui.view.RiskTrendView;
import com.study.heart.ui.view.RiskWarningStatisticsView;

public class RiskTrendActivity_ViewBinding implements Unbinder {
  private RiskTrendActivity target;

  /**
   * The eight view fields hold only clickable views, whether or not the activity also has a field
   * for them, so unbind can reach each one to remove its listener.
   */
  private View viewIvPre;

  private View viewTvDateRange;

  private View viewIvNext;

  private View viewBtnDay;

  private View viewBtnWeek;

  private View viewBtnMonth;

  private View viewBtnYear;

  private View viewTvCheckData;

  /**
   * Runs on the UI thread; each required lookup throws if its id is missing from source, so the
   * layout must contain every id listed here.
   */
  @UiThread
  public RiskTrendActivity_ViewBinding(RiskTrendActivity target, View source) {
    this.target = target;

    View view;
    // Date range, previous and next are both stored in activity fields and clickable, so each is
    // found once, cast for the field and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.tv_date_range, "field 'mTvDateRange' and method 'onViewClicked'");
    target.mTvDateRange = Utils.castView(view, R.id.tv_date_range, "field 'mTvDateRange'", TextView.class);
    viewTvDateRange = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageButton.class);
    viewIvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageButton.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only stored for the activity to update; they get no listeners, so unbind
    // only nulls them.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvRiskExplain = Utils.findRequiredViewAsType(source, R.id.tv_risk_explain, "field 'mTvRiskExplain'", TextView.class);
    target.mLlStatisticsValue = Utils.findRequiredViewAsType(source, R.id.ll_statistics_value, "field 'mLlStatisticsValue'", LinearLayout.class);
    target.mHighRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_high_risk_count, "field 'mHighRiskCount'", TextView.class);
    target.mMiddleRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_middle_risk_count, "field 'mMiddleRiskCount'", TextView.class);
    target.mLowRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_low_risk_count, "field 'mLowRiskCount'", TextView.class);
    target.mLlSecurityRiskCount = Utils.findRequiredViewAsType(source, R.id.ll_security_risk_count, "field 'mLlSecurityRiskCount'", LinearLayout.class);
    target.mSecurityRiskCount = Utils.findRequiredViewAsType(source, R.id.tv_security_risk_count, "field 'mSecurityRiskCount'", TextView.class);
    target.mRiskValueExplain = Utils.findRequiredViewAsType(source, R.id.ll_risk_value_explain, "field 'mRiskValueExplain'", LinearLayout.class);
    target.mTvAppearWarning = Utils.findRequiredViewAsType(source, R.id.tv_appear_warning, "field 'mTvAppearWarning'", TextView.class);
    target.mTvAppearAf = Utils.findRequiredViewAsType(source, R.id.tv_appear_af, "field 'mTvAppearAf'", TextView.class);
    target.mRiskTrendView = Utils.findRequiredViewAsType(source, R.id.risk_trend_view, "field 'mRiskTrendView'", RiskTrendView.class);
    target.mRiskWarningStatisticsView = Utils.findRequiredViewAsType(source, R.id.risk_warning_statistics_view, "field 'mRiskWarningStatisticsView'", RiskWarningStatisticsView.class);
    target.mCvRiskSum = Utils.findRequiredViewAsType(source, R.id.cv_risk_sum, "field 'mCvRiskSum'", RiskCardView.class);
    target.mCvRiskHigh = Utils.findRequiredViewAsType(source, R.id.cv_risk_high, "field 'mCvRiskHigh'", RiskCardView.class);
    target.mCvRiskMid = Utils.findRequiredViewAsType(source, R.id.cv_risk_mid, "field 'mCvRiskMid'", RiskCardView.class);
    target.mCvRiskLow = Utils.findRequiredViewAsType(source, R.id.cv_risk_low, "field 'mCvRiskLow'", RiskCardView.class);
    target.mHsvView = Utils.findRequiredViewAsType(source, R.id.hsv_view, "field 'mHsvView'", HorizontalScrollView.class);
    target.mLlRiskPieChart = Utils.findRequiredViewAsType(source, R.id.ll_pie_chart, "field 'mLlRiskPieChart'", LinearLayout.class);
    target.mRiskPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mRiskPieChart'", PieChart.class);
    target.mTotalHighRisk = Utils.findRequiredViewAsType(source, R.id.tv_high_risk, "field 'mTotalHighRisk'", TextView.class);
    target.mTotalMiddleRisk = Utils.findRequiredViewAsType(source, R.id.tv_middle_risk, "field 'mTotalMiddleRisk'", TextView.class);
    target.mTotalLowRisk = Utils.findRequiredViewAsType(source, R.id.tv_low_risk, "field 'mTotalLowRisk'", TextView.class);
    target.mTotalSecurityRisk = Utils.findRequiredViewAsType(source, R.id.tv_secutiry_risk, "field 'mTotalSecurityRisk'", TextView.class);
    // The day, week, month, year and check-data views have no activity field; they are found only
    // to attach the shared click handler and are remembered solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_day, "method 'onViewClicked'");
    viewBtnDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week, "method 'onViewClicked'");
    viewBtnWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "method 'onViewClicked'");
    viewBtnMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_year, "method 'onViewClicked'");
    viewBtnYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_data, "method 'onViewClicked'");
    viewTvCheckData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this.target before touching any view, so a second call fails fast at the null check
   * instead of running the cleanup twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RiskTrendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released while the activity object itself
    // may live on.
    target.mTvDateRange = null;
    target.mIvPre = null;
    target.mIvNext = null;
    target.mTvDate = null;
    target.mTvRiskExplain = null;
    target.mLlStatisticsValue = null;
    target.mHighRiskCount = null;
    target.mMiddleRiskCount = null;
    target.mLowRiskCount = null;
    target.mLlSecurityRiskCount = null;
    target.mSecurityRiskCount = null;
    target.mRiskValueExplain = null;
    target.mTvAppearWarning = null;
    target.mTvAppearAf = null;
    target.mRiskTrendView = null;
    target.mRiskWarningStatisticsView = null;
    target.mCvRiskSum = null;
    target.mCvRiskHigh = null;
    target.mCvRiskMid = null;
    target.mCvRiskLow = null;
    target.mHsvView = null;
    target.mLlRiskPieChart = null;
    target.mRiskPieChart = null;
    target.mTotalHighRisk = null;
    target.mTotalMiddleRisk = null;
    target.mTotalLowRisk = null;
    target.mTotalSecurityRisk = null;

    // Each listener is removed before its reference is dropped, since afterwards this binding has
    // no way to reach the view again; a click arriving after unbind would otherwise call
    // onViewClicked on an activity whose fields are already null.
    viewTvDateRange.setOnClickListener(null);
    viewTvDateRange = null;
    viewIvPre.setOnClickListener(null);
    viewIvPre = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewBtnDay.setOnClickListener(null);
    viewBtnDay = null;
    viewBtnWeek.setOnClickListener(null);
    viewBtnWeek = null;
    viewBtnMonth.setOnClickListener(null);
    viewBtnMonth = null;
    viewBtnYear.setOnClickListener(null);
    viewBtnYear = null;
    viewTvCheckData.setOnClickListener(null);
    viewTvCheckData = null;
  }
}
