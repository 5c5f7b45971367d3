/*
 * Binds the seven @BindView fields of AbsMonitorFragment to views under the given root and clears
 * them again on unbind.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.study.heart.R;

public class AbsMonitorFragment_ViewBinding implements Unbinder {
  private AbsMonitorFragment target;

  @UiThread
  public AbsMonitorFragment_ViewBinding(AbsMonitorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different type.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mTvMeasureNormal = Utils.findRequiredViewAsType(source, R.id.tv_measure_normal, "field 'mTvMeasureNormal'", TextView.class);
    target.mTvMeasureAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_measure_abnormal, "field 'mTvMeasureAbnormal'", TextView.class);
    target.mTvPieChartContent = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_content, "field 'mTvPieChartContent'", TextView.class);
    target.mTvPieChartContent2 = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_content_2, "field 'mTvPieChartContent2'", TextView.class);
    target.mTvPieChartNotice = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_notice, "field 'mTvPieChartNotice'", TextView.class);
    target.mTvPieChartNotice2 = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_notice2, "field 'mTvPieChartNotice2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsMonitorFragment target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPieChart = null;
    target.mTvMeasureNormal = null;
    target.mTvMeasureAbnormal = null;
    target.mTvPieChartContent = null;
    target.mTvPieChartContent2 = null;
    target.mTvPieChartNotice = null;
    target.mTvPieChartNotice2 = null;
  }
}
