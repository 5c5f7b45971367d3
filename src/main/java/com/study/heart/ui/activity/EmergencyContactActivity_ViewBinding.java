/*
 * Binds EmergencyContactActivity's annotated view fields to views found under a given root and
 * routes taps on the notice switch and save button to onViewClicked; unbind undoes both.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class EmergencyContactActivity_ViewBinding implements Unbinder {
  private EmergencyContactActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's own fields are cleared.
   */
  private View viewNoticeSwitch;

  private View viewSave;

  @UiThread
  public EmergencyContactActivity_ViewBinding(final EmergencyContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.mEtEmergencyContactName = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_name, "field 'mEtEmergencyContactName'", EditText.class);
    target.mEtEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phon, "field 'mEtEmergencyContactPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_notice_switch, "field 'mIvNoticeSwitch' and method 'onViewClicked'");
    target.mIvNoticeSwitch = Utils.castView(view, R.id.iv_notice_switch, "field 'mIvNoticeSwitch'", ImageView.class);
    viewNoticeSwitch = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset posted to the main
    // thread has run, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same view serves as the mTvSave field and as a click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContactInfoView = Utils.findRequiredView(source, R.id.rl_emergency_contact_info, "field 'mContactInfoView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target and then nulls it, so a second unbind throws IllegalStateException instead of
    // repeating the cleanup.
    EmergencyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmergencyContactName = null;
    target.mEtEmergencyContactPhone = null;
    target.mIvNoticeSwitch = null;
    target.mTvSave = null;
    target.mContactInfoView = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    viewNoticeSwitch.setOnClickListener(null);
    viewNoticeSwitch = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
