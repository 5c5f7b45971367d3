/*
 * Binds the settings screen's views. The risk warning row is stored in riskWarnStudy, and it and
 * five other rows send clicks to onViewClicked. Each lookup throws if the id is absent from the
 * layout. Every clicked view is kept in a field so unbind can remove its listener; unbind clears
 * the field and listeners and throws if called again.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class HeartSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private HeartSettingActivity target;

  private View viewRiskWarningStudy;

  private View viewConcernList;

  private View viewEmergencyContact;

  private View viewPersonalQrCode;

  private View viewWeekly;

  private View viewClearDatas;

  @UiThread
  public HeartSettingActivity_ViewBinding(final HeartSettingActivity target, View source) {
    this.target = target;

    View view;
    // The risk row is both a field and a click target, so it is found once, cast to TextView and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_risk_warning_study, "field 'riskWarnStudy' and method 'onViewClicked'");
    target.riskWarnStudy = Utils.castView(view, R.id.ll_risk_warning_study, "field 'riskWarnStudy'", TextView.class);
    viewRiskWarningStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining five rows have no field in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_concern_list, "method 'onViewClicked'");
    viewConcernList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergency_contact, "method 'onViewClicked'");
    viewEmergencyContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_qr_code, "method 'onViewClicked'");
    viewPersonalQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weekly, "method 'onViewClicked'");
    viewWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_datas, "method 'onViewClicked'");
    viewClearDatas = view;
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
    HeartSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riskWarnStudy = null;

    // The listeners hold target, so each is removed before its view reference is dropped.
    viewRiskWarningStudy.setOnClickListener(null);
    viewRiskWarningStudy = null;
    viewConcernList.setOnClickListener(null);
    viewConcernList = null;
    viewEmergencyContact.setOnClickListener(null);
    viewEmergencyContact = null;
    viewPersonalQrCode.setOnClickListener(null);
    viewPersonalQrCode = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewClearDatas.setOnClickListener(null);
    viewClearDatas = null;
  }
}
