/*
 * Fills RecommendedMedicalDetailActivity's five view fields from the layout. It sends clicks on
 * the inquire-doctor button, the doctor-done button and the contact card to the activity's
 * onViewClicked. Those three views are kept so unbind can detach their listeners after clearing
 * the fields, and unbind may run only once.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.TrendLineView;

public class RecommendedMedicalDetailActivity_ViewBinding implements Unbinder {
  private RecommendedMedicalDetailActivity target;

  /**
   * Held for unbind. The anonymous listeners capture the constructor's target, so only removing
   * them cuts their link to the activity.
   */
  private View viewBtnInquireDoctor;

  private View viewBtnDoctorDone;

  private View viewCardViewContact;

  @UiThread
  public RecommendedMedicalDetailActivity_ViewBinding(final RecommendedMedicalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTrendLineView = Utils.findRequiredViewAsType(source, R.id.trend_line_view, "field 'mTrendLineView'", TrendLineView.class);
    target.mTvMeasureAdvise = Utils.findRequiredViewAsType(source, R.id.tv_measure_advise, "field 'mTvMeasureAdvise'", TextView.class);
    target.mIvRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    target.tvMeasureDays = Utils.findRequiredViewAsType(source, R.id.tv_measure_days, "field 'tvMeasureDays'", TextView.class);
    // Only a click method is bound to this view, with no field, so it is looked up without a type
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_inquire_doctor, "method 'onViewClicked'");
    viewBtnInquireDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_doctor_done, "method 'onViewClicked'");
    viewBtnDoctorDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_view_contact, "method 'onViewClicked'");
    viewCardViewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedMedicalDetailActivity target = this.target;
    // A second call fails here, because target is nulled right after and every later call trips
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendLineView = null;
    target.mTvMeasureAdvise = null;
    target.mIvRecommend = null;
    target.mTvContactPhone = null;
    target.tvMeasureDays = null;

    // Removing the listeners after clearing the fields ends the binding's last hold on the
    // activity.
    viewBtnInquireDoctor.setOnClickListener(null);
    viewBtnInquireDoctor = null;
    viewBtnDoctorDone.setOnClickListener(null);
    viewBtnDoctorDone = null;
    viewCardViewContact.setOnClickListener(null);
    viewCardViewContact = null;
  }
}
