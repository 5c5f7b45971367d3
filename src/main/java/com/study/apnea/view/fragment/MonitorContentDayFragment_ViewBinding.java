/*
 * Connects MonitorContentDayFragment to its layout. The constructor looks up each view by id,
 * checks its type and stores it in the fragment's fields. It then puts a debouncing click listener
 * on five buttons, each forwarding to onViewClick. unbind undoes this: it clears the fields,
 * removes the listeners and then unbinds the parent, and a second call throws.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.BarChartView;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartLineChartView;
import com.study.apnea.view.view.SpoLineChartView;

public class MonitorContentDayFragment_ViewBinding extends MonitorContentBaseFragment_ViewBinding {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private MonitorContentDayFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewSleepExplanation;

  private View viewSpoExplanation;

  private View viewHeartExplanation;

  private View viewSpoReport;

  private View viewHeartReport;

  @UiThread
  public MonitorContentDayFragment_ViewBinding(final MonitorContentDayFragment target, View source) {
    // The parent binding sets up the base fragment's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mBarChartView = Utils.findRequiredViewAsType(source, R.id.bar_chart_view, "field 'mBarChartView'", BarChartView.class);
    target.mHeatLineChart = Utils.findRequiredViewAsType(source, R.id.heart_lineChart, "field 'mHeatLineChart'", HeartLineChartView.class);
    target.mAverageHeart = Utils.findRequiredViewAsType(source, R.id.tv_average_heart, "field 'mAverageHeart'", TextView.class);
    target.mLowHeart = Utils.findRequiredViewAsType(source, R.id.tv_low_heart, "field 'mLowHeart'", TextView.class);
    target.mHightHeart = Utils.findRequiredViewAsType(source, R.id.tv_hight_heart, "field 'mHightHeart'", TextView.class);
    target.mtvSpo = Utils.findRequiredViewAsType(source, R.id.tv_spo, "field 'mtvSpo'", TextView.class);
    target.mtvHr = Utils.findRequiredViewAsType(source, R.id.tv_hr, "field 'mtvHr'", TextView.class);
    target.mtvRisk = Utils.findRequiredViewAsType(source, R.id.tv_risk, "field 'mtvRisk'", TextView.class);
    target.mtvHeartTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_time, "field 'mtvHeartTime'", TextView.class);
    target.mtvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mtvHeartNum'", TextView.class);
    target.mtvSpo2Time = Utils.findRequiredViewAsType(source, R.id.tv_spo2_time, "field 'mtvSpo2Time'", TextView.class);
    target.mtvSpo2Num = Utils.findRequiredViewAsType(source, R.id.tv_spo2_num, "field 'mtvSpo2Num'", TextView.class);
    target.mTvOsaTime = Utils.findRequiredViewAsType(source, R.id.tv_osa_time, "field 'mTvOsaTime'", TextView.class);
    target.mTvOsaNum = Utils.findRequiredViewAsType(source, R.id.tv_osa_num, "field 'mTvOsaNum'", TextView.class);
    target.mSpoChart = Utils.findRequiredViewAsType(source, R.id.spo_chart, "field 'mSpoChart'", SpoLineChartView.class);
    target.mGvRisk = Utils.findRequiredViewAsType(source, R.id.gv_risk, "field 'mGvRisk'", GaugeView.class);
    target.mTvChooseDate = Utils.findRequiredViewAsType(source, R.id.tv_chooseDate, "field 'mTvChooseDate'", TextView.class);
    // Every button gets its own DebouncingOnClickListener, which drops a click that arrives right
    // after one already handled. All five forward to the single onViewClick, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.ib_sleep_explanation, "method 'onViewClick'");
    viewSleepExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_spo_explanation, "method 'onViewClick'");
    viewSpoExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_heart_explanation, "method 'onViewClick'");
    viewHeartExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spo_report, "method 'onViewClick'");
    viewSpoReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heart_report, "method 'onViewClick'");
    viewHeartReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorContentDayFragment target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to this view tree.
    target.mBarChartView = null;
    target.mHeatLineChart = null;
    target.mAverageHeart = null;
    target.mLowHeart = null;
    target.mHightHeart = null;
    target.mtvSpo = null;
    target.mtvHr = null;
    target.mtvRisk = null;
    target.mtvHeartTime = null;
    target.mtvHeartNum = null;
    target.mtvSpo2Time = null;
    target.mtvSpo2Num = null;
    target.mTvOsaTime = null;
    target.mTvOsaNum = null;
    target.mSpoChart = null;
    target.mGvRisk = null;
    target.mTvChooseDate = null;

    // Listeners are removed so the buttons no longer reach the fragment.
    viewSleepExplanation.setOnClickListener(null);
    viewSleepExplanation = null;
    viewSpoExplanation.setOnClickListener(null);
    viewSpoExplanation = null;
    viewHeartExplanation.setOnClickListener(null);
    viewHeartExplanation = null;
    viewSpoReport.setOnClickListener(null);
    viewSpoReport = null;
    viewHeartReport.setOnClickListener(null);
    viewHeartReport = null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
