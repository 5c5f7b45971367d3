/*
 * Binds the views of the ECG measurement result screen onto fields of
 * EcgMeasurementResultActivityV2, and sends clicks from eight views into its single onViewClicked
 * handler. The constructor looks up each view by id in the given source view and assigns the typed
 * fields. It also keeps a private reference to every clickable view, so unbind can later detach
 * that view's listener. unbind may run only once: it clears the activity's fields first, then
 * removes the listeners and drops the saved view references.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.study.heart.R;

public class EcgMeasurementResultActivityV2_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private EcgMeasurementResultActivityV2 target;

  /**
   * Saved clickable views, held only so unbind can remove the listener that the constructor gave
   * each one.
   */
  private View viewReportView;

  private View returnView;

  private View closeView;

  private View reportIconView;

  private View consultationView;

  private View againView;

  private View heartResultAboutView;

  private View addSymptomsView;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the requested class,
   * and the quoted field or method description goes into that error message.
   */
  @UiThread
  public EcgMeasurementResultActivityV2_ViewBinding(EcgMeasurementResultActivityV2 target,
      View source) {
    this.target = target;

    // Reused for each clickable view, from its lookup through the cast, the saved reference and
    // the listener registration.
    View view;
    target.mLlAddSymptoms = Utils.findRequiredViewAsType(source, R.id.ll_add_symptoms_group, "field 'mLlAddSymptoms'", LinearLayout.class);
    target.mLlSymptomsReported = Utils.findRequiredViewAsType(source, R.id.ll_symptoms_reported_group, "field 'mLlSymptomsReported'", LinearLayout.class);
    target.mTlSymptomsReported = Utils.findRequiredViewAsType(source, R.id.tl_symptoms_reported, "field 'mTlSymptomsReported'", TableLayout.class);
    target.mTvAvgHate = Utils.findRequiredViewAsType(source, R.id.tv_avg_hate, "field 'mTvAvgHate'", TextView.class);
    target.mIvHeartbeatIco = Utils.findRequiredViewAsType(source, R.id.iv_heartbeat_ico, "field 'mIvHeartbeatIco'", ImageView.class);
    target.mLlResultSuggest = Utils.findRequiredViewAsType(source, R.id.ll_result_suggest, "field 'mLlResultSuggest'", LinearLayout.class);
    target.tvSymptomsReported = Utils.findRequiredViewAsType(source, R.id.tv_symptoms_reported, "field 'tvSymptomsReported'", TextView.class);
    // Clickable views are first found as a plain View, so one reference can be cast into the typed
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_view_report, "field 'mBtnViewReport' and method 'onViewClicked'");
    target.mBtnViewReport = Utils.castView(view, R.id.btn_view_report, "field 'mBtnViewReport'", Button.class);
    viewReportView = view;
    // A debouncing listener drops a repeated click that arrives before the main thread re-enables
    // clicks, so a fast double tap calls onViewClicked once. The clicked view is passed on, which
    // lets one handler serve all eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'onViewClicked'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", Button.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCheckData = Utils.findRequiredViewAsType(source, R.id.tv_check_data, "field 'mTvCheckData'", TextView.class);
    target.mTvThisNotException = Utils.findRequiredViewAsType(source, R.id.tv_this_not_exception, "field 'mTvThisNotException'", TextView.class);
    target.mTvThisNotExceptionAdvice = Utils.findRequiredViewAsType(source, R.id.tv_this_not_exception_advice, "field 'mTvThisNotExceptionAdvice'", TextView.class);
    target.mLlBgBottom = Utils.findRequiredViewAsType(source, R.id.ll_bg_bottom_ecg, "field 'mLlBgBottom'", LinearLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // The close control is an ImageView rather than a Button, but it shares the same handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id img_home_quit_project_v2 is bound to the field mIvToReport, and its clicks go through
    // the same handler as the others.
    view = Utils.findRequiredView(source, R.id.img_home_quit_project_v2, "field 'mIvToReport' and method 'onViewClicked'");
    target.mIvToReport = Utils.castView(view, R.id.img_home_quit_project_v2, "field 'mIvToReport'", ImageView.class);
    reportIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_consultation, "field 'mBtnViewConsultation' and method 'onViewClicked'");
    target.mBtnViewConsultation = Utils.castView(view, R.id.btn_view_consultation, "field 'mBtnViewConsultation'", Button.class);
    consultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'mBtnAgain' and method 'onViewClicked'");
    target.mBtnAgain = Utils.castView(view, R.id.btn_again, "field 'mBtnAgain'", Button.class);
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Lottie animation view is bound like the plain views; nothing here starts or stops it.
    target.mCvEcgView = Utils.findRequiredViewAsType(source, R.id.cv_ecg_view, "field 'mCvEcgView'", CardView.class);
    target.mCvSymptoms = Utils.findRequiredViewAsType(source, R.id.cv_symptoms, "field 'mCvSymptoms'", CardView.class);
    target.mIvLoadFilterData = Utils.findRequiredViewAsType(source, R.id.iv_load_filter_data, "field 'mIvLoadFilterData'", LottieAnimationView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_heart_result_about, "field 'mIvHeartResultAbout' and method 'onViewClicked'");
    target.mIvHeartResultAbout = Utils.castView(view, R.id.iv_heart_result_about, "field 'mIvHeartResultAbout'", ImageView.class);
    heartResultAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no field in the activity, because only its click is bound. unbind therefore
    // clears its listener but nulls no target field for it. Its id differs from
    // ll_add_symptoms_group, which is bound into mLlAddSymptoms.
    view = Utils.findRequiredView(source, R.id.ll_add_symptoms, "method 'onViewClicked'");
    addSymptomsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is copied into a local and the field is nulled before any other work, so a second call
   * throws IllegalStateException instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EcgMeasurementResultActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity keeps no references into the
    // view tree after unbinding.
    target.mLlAddSymptoms = null;
    target.mLlSymptomsReported = null;
    target.mTlSymptomsReported = null;
    target.mTvAvgHate = null;
    target.mIvHeartbeatIco = null;
    target.mLlResultSuggest = null;
    target.tvSymptomsReported = null;
    target.mBtnViewReport = null;
    target.mBtnReturn = null;
    target.mTvCheckData = null;
    target.mTvThisNotException = null;
    target.mTvThisNotExceptionAdvice = null;
    target.mLlBgBottom = null;
    target.mIvBg = null;
    target.mIvClose = null;
    target.mIvToReport = null;
    target.mBtnViewConsultation = null;
    target.mBtnAgain = null;
    target.mCvEcgView = null;
    target.mCvSymptoms = null;
    target.mIvLoadFilterData = null;
    target.mTvCheckTime = null;
    target.mIvHeartResultAbout = null;

    // Each anonymous listener captures the activity. Leaving the listeners on the views would keep
    // the activity reachable from the view tree.
    viewReportView.setOnClickListener(null);
    viewReportView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    reportIconView.setOnClickListener(null);
    reportIconView = null;
    consultationView.setOnClickListener(null);
    consultationView = null;
    againView.setOnClickListener(null);
    againView = null;
    heartResultAboutView.setOnClickListener(null);
    heartResultAboutView = null;
    addSymptomsView.setOnClickListener(null);
    addSymptomsView = null;
  }
}
