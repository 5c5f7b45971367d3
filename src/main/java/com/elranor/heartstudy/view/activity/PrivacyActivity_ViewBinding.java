/*
 * Binds PrivacyActivity's switch icons and health capability views to its fields and sends clicks
 * on four views to its onViewClicked. The constructor resolves each id in the root view and keeps
 * the clickable views here. unbind clears the activity's fields, detaches those listeners, and
 * throws if it is called a second time.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which uses it to reject a second call.
   */
  private PrivacyActivity activity;

  private View joinSwitchView;

  private View visitUserView;

  private View hwCapabilityView;

  private View wearEnginePermissionView;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity activity, View view) {
    this.activity = activity;

    View view1 = Utils.findRequiredView(view, R.id.iv_join_switch, "field 'mIvJoinSwitch' and method 'onViewClicked'");
    activity.mIvJoinSwitch = Utils.castView(view1, R.id.iv_join_switch, "field 'mIvJoinSwitch'", ImageView.class);
    joinSwitchView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.iv_user_visit, "field 'mIvVisitUser' and method 'onViewClicked'");
    activity.mIvVisitUser = Utils.castView(view2, R.id.iv_user_visit, "field 'mIvVisitUser'", ImageView.class);
    visitUserView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The title gets no listener. It is bound only so initSwitches can hide it together with the
    // entry.
    activity.tvCheckHwhealthCapabilityTitle = Utils.findRequiredViewAsType(view, R.id.tv_check_hwhealth_capability_title, "field 'tvCheckHwhealthCapabilityTitle'", TextView.class);
    View view3 = Utils.findRequiredView(view, R.id.tv_check_hwhealth_capability, "field 'tvCheckHwhealthCapability' and method 'onViewClicked'");
    activity.tvCheckHwhealthCapability = Utils.castView(view3, R.id.tv_check_hwhealth_capability, "field 'tvCheckHwhealthCapability'", TextView.class);
    hwCapabilityView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The wearable permission entry has no field in the activity. It is looked up only for its
    // click listener and is kept only in wearEnginePermissionView.
    View view4 = Utils.findRequiredView(view, R.id.tv_check_wearEngine_permission, "method 'onViewClicked'");
    wearEnginePermissionView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mIvJoinSwitch = null;
    activity.mIvVisitUser = null;
    activity.tvCheckHwhealthCapabilityTitle = null;
    activity.tvCheckHwhealthCapability = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    joinSwitchView.setOnClickListener(null);
    joinSwitchView = null;
    visitUserView.setOnClickListener(null);
    visitUserView = null;
    hwCapabilityView.setOnClickListener(null);
    hwCapabilityView = null;
    wearEnginePermissionView.setOnClickListener(null);
    wearEnginePermissionView = null;
  }
}
