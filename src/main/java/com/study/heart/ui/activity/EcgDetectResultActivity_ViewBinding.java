/*
 * Binds EcgDetectResultActivity's result screen: it looks up the labels, symptom groups, result
 * chart and buttons in the inflated layout, stores them in the activity's fields, and routes
 * clicks on five views to the one method onViewClicked. The activity tells the clicks apart by the
 * clicked view. The constructor must run on the UI thread once the layout exists, and unbind
 * reverses every assignment and listener exactly once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.ECGCheckResultView;

public class EcgDetectResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private EcgDetectResultActivity target;

  /**
   * Each clickable view is kept here, even when it has no activity field, so unbind can remove its
   * click listener.
   */
  private View checkAgainView;

  private View returnView;

  private View addSymptomsView;

  private View deleteRecordView;

  private View viewPdfReportView;

  /**
   * Each lookup fails at bind time if the id is missing from the layout or has the wrong type. The
   * quoted description names the field or method for that error message.
   */
  @UiThread
  public EcgDetectResultActivity_ViewBinding(final EcgDetectResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'mTvCheckResult'", TextView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvAvgHr = Utils.findRequiredViewAsType(source, R.id.tv_avg_hr, "field 'mTvAvgHr'", TextView.class);
    target.mLlAddSymptoms = Utils.findRequiredViewAsType(source, R.id.ll_add_symptoms_group, "field 'mLlAddSymptoms'", LinearLayout.class);
    target.mLlSymptomsReported = Utils.findRequiredViewAsType(source, R.id.ll_symptoms_reported_group, "field 'mLlSymptomsReported'", LinearLayout.class);
    target.mTlSymptomsReported = Utils.findRequiredViewAsType(source, R.id.tl_symptoms_reported, "field 'mTlSymptomsReported'", TableLayout.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.ecg_result_view, "field 'mResultView'", ECGCheckResultView.class);
    target.mTvResultSuggest = Utils.findRequiredViewAsType(source, R.id.tv_detect_result_suggest, "field 'mTvResultSuggest'", TextView.class);
    // The same view serves both a field and a click handler, so it is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_check_again, "field 'mBtnCheckAgain' and method 'onViewClicked'");
    target.mBtnCheckAgain = Utils.castView(view, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
    checkAgainView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap cannot run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturnHome' and method 'onViewClicked'");
    target.mBtnReturnHome = Utils.castView(view, R.id.btn_return, "field 'mBtnReturnHome'", Button.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_record, "field 'mBtnDeleteRecord' and method 'onViewClicked'");
    target.mBtnDeleteRecord = Utils.castView(view, R.id.btn_delete_record, "field 'mBtnDeleteRecord'", Button.class);
    deleteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This row and the PDF row below only get a click handler and have no activity field, so there
    // is nothing to cast.
    view = Utils.findRequiredView(source, R.id.ll_add_symptoms, "method 'onViewClicked'");
    addSymptomsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_pdf_report, "method 'onViewClicked'");
    viewPdfReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgDetectResultActivity target = this.target;
    // A second call throws instead of dereferencing the already cleared holder fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCheckResult = null;
    target.mTvCheckTime = null;
    target.mTvAvgHr = null;
    target.mLlAddSymptoms = null;
    target.mLlSymptomsReported = null;
    target.mTlSymptomsReported = null;
    target.mResultView = null;
    target.mTvResultSuggest = null;
    target.mBtnCheckAgain = null;
    target.mBtnReturnHome = null;
    target.mBtnDeleteRecord = null;

    checkAgainView.setOnClickListener(null);
    checkAgainView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    deleteRecordView.setOnClickListener(null);
    deleteRecordView = null;
    addSymptomsView.setOnClickListener(null);
    addSymptomsView = null;
    viewPdfReportView.setOnClickListener(null);
    viewPdfReportView = null;
  }
}
