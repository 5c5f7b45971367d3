/*
 * Connects eleven clickable rows of the settings layout to SettingActivity.onViewClicked, giving
 * each its own debouncing listener that passes the tapped view along, so the switch on its id
 * chooses the action. Every id is looked up as required, so the layout must contain all of them.
 * Only the permission row is also stored in the activity, because onCreate may hide it. unbind
 * clears that field, removes and forgets all eleven listeners, and throws if called a second time.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private SettingActivity target;

  /**
   * These view references exist only so unbind can remove the listeners after the target reference
   * has been dropped.
   */
  private View viewPermissionSetting;

  private View viewChangePhoneNum;

  private View viewLogout;

  private View viewUpdate;

  private View viewAttendedAgreement;

  private View viewLogout1;

  private View viewPrivacy;

  private View viewLicense;

  private View viewSwitchSetting;

  private View viewHeartSetting;

  private View viewSleepSetting;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The only row that is also assigned to an activity field; the description string names both
    // the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_permission_setting, "field 'tvPermissionSetting' and method 'onViewClicked'");
    target.tvPermissionSetting = view;
    viewPermissionSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, rows are bound for clicks only, so their descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_num, "method 'onViewClicked'");
    viewChangePhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attended_agreement, "method 'onViewClicked'");
    viewAttendedAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_1, "method 'onViewClicked'");
    viewLogout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license, "method 'onViewClicked'");
    viewLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_setting, "method 'onViewClicked'");
    viewSwitchSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The heart and sleep rows still reach onViewClicked, which then checks study membership
    // before opening anything.
    view = Utils.findRequiredView(source, R.id.heart_setting, "method 'onViewClicked'");
    viewHeartSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_setting, "method 'onViewClicked'");
    viewSleepSetting = view;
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
    SettingActivity target = this.target;
    // A repeated unbind throws here instead of dereferencing the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity field is cleared first; after that, the listeners are reached only through this
    // object's own references.
    target.tvPermissionSetting = null;

    viewPermissionSetting.setOnClickListener(null);
    viewPermissionSetting = null;
    viewChangePhoneNum.setOnClickListener(null);
    viewChangePhoneNum = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewAttendedAgreement.setOnClickListener(null);
    viewAttendedAgreement = null;
    viewLogout1.setOnClickListener(null);
    viewLogout1 = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewLicense.setOnClickListener(null);
    viewLicense = null;
    viewSwitchSetting.setOnClickListener(null);
    viewSwitchSetting = null;
    viewHeartSetting.setOnClickListener(null);
    viewHeartSetting = null;
    viewSleepSetting.setOnClickListener(null);
    viewSleepSetting = null;
  }
}
