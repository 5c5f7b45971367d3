/*
 * Connects EcgResultDetailActivity to its layout. The constructor looks up each required view in
 * source by id, casts it and stores it in the activity's field, and sends clicks on iv_close and
 * iv_to_report to the shared onViewClicked through debouncing listeners. unbind reverses this
 * exactly once: it nulls the target and every bound field and removes both click listeners; a
 * second call throws IllegalStateException.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.ECGResultDetailView;

public class EcgResultDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private EcgResultDetailActivity target;

  /**
   * Kept so unbind can still reach the view and remove its listener after the activity's field has
   * been nulled.
   */
  private View closeView;

  private View toReportView;

  /**
   * Must run on the UI thread once the layout is inflated. A listed id missing from source, or a
   * view of the wrong type, makes the lookup throw, so the layout must hold all 21 bound views.
   */
  @UiThread
  public EcgResultDetailActivity_ViewBinding(final EcgResultDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // Both image views share one handler, so onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_report, "field 'mIvToReport' and method 'onViewClicked'");
    target.mIvToReport = Utils.castView(view, R.id.iv_to_report, "field 'mIvToReport'", ImageView.class);
    toReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.mLInfomation = Utils.findRequiredViewAsType(source, R.id.ll_bg_information, "field 'mLInfomation'", LinearLayout.class);
    target.mTvAvgHate = Utils.findRequiredViewAsType(source, R.id.tv_avg_hate, "field 'mTvAvgHate'", TextView.class);
    target.mTvCheckData = Utils.findRequiredViewAsType(source, R.id.tv_check_data, "field 'mTvCheckData'", TextView.class);
    target.mTvThisNotException = Utils.findRequiredViewAsType(source, R.id.tv_this_not_exception, "field 'mTvThisNotException'", TextView.class);
    target.mTvThisNotExceptionAdvice = Utils.findRequiredViewAsType(source, R.id.tv_this_not_exception_advice, "field 'mTvThisNotExceptionAdvice'", TextView.class);
    target.mTvResultServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_result_service_time, "field 'mTvResultServiceTime'", TextView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvCheckTime1 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_1, "field 'mTvCheckTime1'", TextView.class);
    target.mTvCheckTime2 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_2, "field 'mTvCheckTime2'", TextView.class);
    target.mTvCheckTime3 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_3, "field 'mTvCheckTime3'", TextView.class);
    target.mTvCheckTime4 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_4, "field 'mTvCheckTime4'", TextView.class);
    target.mTvCheckTime5 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_5, "field 'mTvCheckTime5'", TextView.class);
    target.mTvCheckTime6 = Utils.findRequiredViewAsType(source, R.id.tv_check_time_6, "field 'mTvCheckTime6'", TextView.class);
    target.mEcgView1 = Utils.findRequiredViewAsType(source, R.id.ecg_view1, "field 'mEcgView1'", ECGResultDetailView.class);
    target.mEcgView2 = Utils.findRequiredViewAsType(source, R.id.ecg_view2, "field 'mEcgView2'", ECGResultDetailView.class);
    target.mEcgView3 = Utils.findRequiredViewAsType(source, R.id.ecg_view3, "field 'mEcgView3'", ECGResultDetailView.class);
    target.mEcgView4 = Utils.findRequiredViewAsType(source, R.id.ecg_view4, "field 'mEcgView4'", ECGResultDetailView.class);
    target.mEcgView5 = Utils.findRequiredViewAsType(source, R.id.ecg_view5, "field 'mEcgView5'", ECGResultDetailView.class);
    target.mEcgView6 = Utils.findRequiredViewAsType(source, R.id.ecg_view6, "field 'mEcgView6'", ECGResultDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgResultDetailActivity target = this.target;
    // Stops a second unbind, which would otherwise run on an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvToReport = null;
    target.mLInfomation = null;
    target.mTvAvgHate = null;
    target.mTvCheckData = null;
    target.mTvThisNotException = null;
    target.mTvThisNotExceptionAdvice = null;
    target.mTvResultServiceTime = null;
    target.mTvCheckTime = null;
    target.mTvCheckTime1 = null;
    target.mTvCheckTime2 = null;
    target.mTvCheckTime3 = null;
    target.mTvCheckTime4 = null;
    target.mTvCheckTime5 = null;
    target.mTvCheckTime6 = null;
    target.mEcgView1 = null;
    target.mEcgView2 = null;
    target.mEcgView3 = null;
    target.mEcgView4 = null;
    target.mEcgView5 = null;
    target.mEcgView6 = null;

    // Clearing the listeners means the views no longer reach the activity through their click
    // handlers.
    closeView.setOnClickListener(null);
    closeView = null;
    toReportView.setOnClickListener(null);
    toReportView = null;
  }
}
