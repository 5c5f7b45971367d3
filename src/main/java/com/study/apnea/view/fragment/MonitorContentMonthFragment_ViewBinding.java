/*
 * Butter Knife binding for the month fragment. The constructor lets the base binding bind its own
 * views first. It then looks up each annotated view in source by id, assigns it to the fragment
 * field, and wires the three help buttons to onViewClick through debouncing listeners. unbind
 * reverses this: it nulls every field, detaches and drops the button references, then lets the
 * base binding clear its part.
 */
package com.study.apnea.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.apnea.R;
import com.study.apnea.view.view.GaugeView;
import com.study.apnea.view.view.HeartHistogramWeekOrMonthView;
import com.study.apnea.view.view.HistogramView;
import com.study.apnea.view.view.SpoLineChartWeekOrMonthView;

public class MonitorContentMonthFragment_ViewBinding extends MonitorContentBaseFragment_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MonitorContentMonthFragment target;

  /**
   * The three button references are kept only so that unbind can detach their listeners.
   */
  private View viewExplanation;

  private View viewSpoExplanation;

  private View viewHeartExplanation;

  @UiThread
  public MonitorContentMonthFragment_ViewBinding(final MonitorContentMonthFragment target,
      View source) {
    // The base binding runs first, so inherited views are bound before this subclass's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another view type. The
    // quoted field name is used in that error message.
    target.mTvNoDate = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoDate'", TextView.class);
    target.mTvSpoNoDate = Utils.findRequiredViewAsType(source, R.id.tv_spo, "field 'mTvSpoNoDate'", TextView.class);
    target.mTvHrNoDate = Utils.findRequiredViewAsType(source, R.id.tv_hr, "field 'mTvHrNoDate'", TextView.class);
    target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
    target.mAverageHeart = Utils.findRequiredViewAsType(source, R.id.tv_average_heart, "field 'mAverageHeart'", TextView.class);
    target.mLowHeart = Utils.findRequiredViewAsType(source, R.id.tv_low_heart, "field 'mLowHeart'", TextView.class);
    target.mHightHeart = Utils.findRequiredViewAsType(source, R.id.tv_hight_heart, "field 'mHightHeart'", TextView.class);
    target.mtvOsaTime = Utils.findRequiredViewAsType(source, R.id.tv_osa_time, "field 'mtvOsaTime'", TextView.class);
    target.mtvOsaNum = Utils.findRequiredViewAsType(source, R.id.tv_osa_num, "field 'mtvOsaNum'", TextView.class);
    target.mtvSpo2Time = Utils.findRequiredViewAsType(source, R.id.tv_spo2_time, "field 'mtvSpo2Time'", TextView.class);
    target.mtvSpo2Num = Utils.findRequiredViewAsType(source, R.id.tv_spo2_num, "field 'mtvSpo2Num'", TextView.class);
    target.mtvHeartTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_time, "field 'mtvHeartTime'", TextView.class);
    target.mtvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mtvHeartNum'", TextView.class);
    target.mHeartChart = Utils.findRequiredViewAsType(source, R.id.heart_lineChart, "field 'mHeartChart'", HeartHistogramWeekOrMonthView.class);
    target.mSpoChart = Utils.findRequiredViewAsType(source, R.id.spo_chart, "field 'mSpoChart'", SpoLineChartWeekOrMonthView.class);
    target.mRiskView = Utils.findRequiredViewAsType(source, R.id.gv_risk, "field 'mRiskView'", GaugeView.class);
    target.mBarChartView = Utils.findRequiredViewAsType(source, R.id.hv_histogram, "field 'mBarChartView'", HistogramView.class);
    viewExplanation = Utils.findRequiredView(source, R.id.ib_explanation, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, then forwards the click to the fragment.
    viewExplanation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    viewSpoExplanation = Utils.findRequiredView(source, R.id.ib_spo_explanation, "method 'onViewClick'");
    viewSpoExplanation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    viewHeartExplanation = Utils.findRequiredView(source, R.id.ib_heart_explanation, "method 'onViewClick'");
    viewHeartExplanation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorContentMonthFragment target = this.target;
    // Unbinding twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoDate = null;
    target.mTvSpoNoDate = null;
    target.mTvHrNoDate = null;
    target.mllContent = null;
    target.mAverageHeart = null;
    target.mLowHeart = null;
    target.mHightHeart = null;
    target.mtvOsaTime = null;
    target.mtvOsaNum = null;
    target.mtvSpo2Time = null;
    target.mtvSpo2Num = null;
    target.mtvHeartTime = null;
    target.mtvHeartNum = null;
    target.mHeartChart = null;
    target.mSpoChart = null;
    target.mRiskView = null;
    target.mBarChartView = null;

    // Listeners are cleared so that the buttons no longer hold the anonymous listeners, which
    // reference the fragment.
    viewExplanation.setOnClickListener(null);
    viewExplanation = null;
    viewSpoExplanation.setOnClickListener(null);
    viewSpoExplanation = null;
    viewHeartExplanation.setOnClickListener(null);
    viewHeartExplanation = null;

    // The base binding is cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
