/*
 * Binds the day monitor screen's views to the fragment after the parent binding has filled the
 * inherited fields. Nine clickable views each get a debounced listener that calls the single
 * onViewClicked: the ECG and PPG toggles, date label, newer and older date buttons, load more,
 * count more, explanation and zoom. The fragment must therefore tell them apart by id. Views that
 * are both fields and click targets are found once, cast, and kept so that unbind can detach their
 * listeners; unbind clears this class's state before handing over to the parent.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.PieChart;
import com.study.heart.R;
import com.study.heart.ui.view.MyLineView;

public class MonitorContentDayFragment_ViewBinding extends AbsMonitorFragment_ViewBinding {
  /**
   * Kept by this class so that it can clear its own fields; null after unbind, which marks the
   * binding as spent.
   */
  private MonitorContentDayFragment target;

  /**
   * One saved reference per clicked view. The constructor sets every one of them, and unbind calls
   * setOnClickListener on each, so they must stay non-null until then.
   */
  private View viewBtnEcg;

  private View viewBtnPpg;

  private View viewTcDate;

  private View viewIbNewDate;

  private View viewTvLoadMore;

  private View viewTvCountMore;

  private View viewIbOldDate;

  private View viewIbExplanation;

  private View viewIvZoom;

  @UiThread
  public MonitorContentDayFragment_ViewBinding(final MonitorContentDayFragment target,
      View source) {
    // Parent fields are bound first; a missing required view anywhere makes the constructor throw
    // before this class stores anything.
    super(target, source);

    this.target = target;

    View view;
    // The message names both the field and the method, so the error for a missing view says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.btn_ecg, "field 'mBtnShowEcgList' and method 'onViewClicked'");
    target.mBtnShowEcgList = Utils.castView(view, R.id.btn_ecg, "field 'mBtnShowEcgList'", RadioButton.class);
    viewBtnEcg = view;
    // The same listener shape repeats for each clickable view: DebouncingOnClickListener ignores
    // rapid repeat clicks and then delegates to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ppg, "field 'mBtnShowPpgList' and method 'onViewClicked'");
    target.mBtnShowPpgList = Utils.castView(view, R.id.btn_ppg, "field 'mBtnShowPpgList'", RadioButton.class);
    viewBtnPpg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields with no click handling are looked up and type-checked in one call.
    target.mRvHistoryData = Utils.findRequiredViewAsType(source, R.id.rv_today_data, "field 'mRvHistoryData'", RecyclerView.class);
    target.mRvEcgHistoryData = Utils.findRequiredViewAsType(source, R.id.rv_today_ecg_data, "field 'mRvEcgHistoryData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tc_date, "field 'mTcDateTime' and method 'onViewClicked'");
    target.mTcDateTime = Utils.castView(view, R.id.tc_date, "field 'mTcDateTime'", TextView.class);
    viewTcDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTcTime = Utils.findRequiredViewAsType(source, R.id.tc_time, "field 'mTcTime'", TextView.class);
    target.mTvAfibDescription = Utils.findRequiredViewAsType(source, R.id.tv_afib_description, "field 'mTvAfibDescription'", TextView.class);
    target.mTvMeasureResult = Utils.findRequiredViewAsType(source, R.id.tv_measure_result, "field 'mTvMeasureResult'", TextView.class);
    target.mMyLineView = Utils.findRequiredViewAsType(source, R.id.line_mlv, "field 'mMyLineView'", MyLineView.class);
    view = Utils.findRequiredView(source, R.id.ib_new_date, "field 'mIbNewDate' and method 'onViewClicked'");
    target.mIbNewDate = Utils.castView(view, R.id.ib_new_date, "field 'mIbNewDate'", ImageButton.class);
    viewIbNewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'mTvLoadMore' and method 'onViewClicked'");
    target.mTvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'mTvLoadMore'", TextView.class);
    viewTvLoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLlGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'mLlGuide'", LinearLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_more, "field 'mTvCountMore' and method 'onViewClicked'");
    target.mTvCountMore = Utils.castView(view, R.id.tv_count_more, "field 'mTvCountMore'", TextView.class);
    viewTvCountMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The older-date, explanation and zoom views have no field on the fragment; only their
    // listener is installed, and the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.ib_old_date, "method 'onViewClicked'");
    viewIbOldDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_explanation, "method 'onViewClicked'");
    viewIbExplanation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom, "method 'onViewClicked'");
    viewIvZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorContentDayFragment target = this.target;
    // Guards against a second unbind: the target is nulled right after, so a repeated call throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field bound above, so the fragment does not keep the old view hierarchy.
    target.mBtnShowEcgList = null;
    target.mBtnShowPpgList = null;
    target.mRvHistoryData = null;
    target.mRvEcgHistoryData = null;
    target.mTcDateTime = null;
    target.mTcTime = null;
    target.mTvAfibDescription = null;
    target.mTvMeasureResult = null;
    target.mMyLineView = null;
    target.mIbNewDate = null;
    target.mPieChart = null;
    target.mTvLoadMore = null;
    target.mLlNoData = null;
    target.mTvNoData = null;
    target.mTvHint = null;
    target.mLlGuide = null;
    target.mIvLoading = null;
    target.mTvCountMore = null;

    // Listeners are detached from all nine saved views, because each one references the fragment
    // through its anonymous class.
    viewBtnEcg.setOnClickListener(null);
    viewBtnEcg = null;
    viewBtnPpg.setOnClickListener(null);
    viewBtnPpg = null;
    viewTcDate.setOnClickListener(null);
    viewTcDate = null;
    viewIbNewDate.setOnClickListener(null);
    viewIbNewDate = null;
    viewTvLoadMore.setOnClickListener(null);
    viewTvLoadMore = null;
    viewTvCountMore.setOnClickListener(null);
    viewTvCountMore = null;
    viewIbOldDate.setOnClickListener(null);
    viewIbOldDate = null;
    viewIbExplanation.setOnClickListener(null);
    viewIbExplanation = null;
    viewIvZoom.setOnClickListener(null);
    viewIvZoom = null;

    // The parent's unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
