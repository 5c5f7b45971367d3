/*
 * Binds AutoOpenPermissionActivity for ButterKnife. The constructor looks up twelve views in
 * source and stores them in the activity's fields, then routes four clickable views to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the click listeners, and it can succeed only once per binding.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;
import com.study.heart.ui.view.CustomVideoView;

public class AutoOpenPermissionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private AutoOpenPermissionActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewClickOne;

  private View viewClickTwo;

  private View viewClickThree;

  private View viewStartupManagement;

  @UiThread
  public AutoOpenPermissionActivity_ViewBinding(final AutoOpenPermissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or its view has a different type.
    target.mIvPermissionSwitch = Utils.findRequiredViewAsType(source, R.id.iv_permission_switch, "field 'mIvPermissionSwitch'", ImageView.class);
    target.mLlPermissionOne = Utils.findRequiredViewAsType(source, R.id.ll_permission_one, "field 'mLlPermissionOne'", LinearLayout.class);
    target.mLlPermissionTwo = Utils.findRequiredViewAsType(source, R.id.ll_permission_two, "field 'mLlPermissionTwo'", LinearLayout.class);
    target.mLlPermissionThree = Utils.findRequiredViewAsType(source, R.id.ll_permission_three, "field 'mLlPermissionThree'", LinearLayout.class);
    target.mIvPermissionRight1 = Utils.findRequiredViewAsType(source, R.id.iv_permission_right_1, "field 'mIvPermissionRight1'", ImageView.class);
    target.mIvPermissionRight2 = Utils.findRequiredViewAsType(source, R.id.iv_permission_right_2, "field 'mIvPermissionRight2'", ImageView.class);
    target.mIvPermissionRight3 = Utils.findRequiredViewAsType(source, R.id.iv_permission_right_3, "field 'mIvPermissionRight3'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", ImageView.class);
    target.mControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'mControl'", FrameLayout.class);
    target.mFlVideoView = Utils.findRequiredViewAsType(source, R.id.fl_videoView, "field 'mFlVideoView'", FrameLayout.class);
    // Each of the four click targets gets its own DebouncingOnClickListener, which drops clicks
    // that follow too closely on an earlier one. All of them forward the tapped view, so
    // onViewClicked can dispatch on its id.
    view = Utils.findRequiredView(source, R.id.ll_permission_click_one, "method 'onViewClicked'");
    viewClickOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_click_two, "method 'onViewClicked'");
    viewClickTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_click_three, "method 'onViewClicked'");
    viewClickThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_startup_management, "method 'onViewClicked'");
    viewStartupManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoOpenPermissionActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches repeat calls.
    this.target = null;

    target.mIvPermissionSwitch = null;
    target.mLlPermissionOne = null;
    target.mLlPermissionTwo = null;
    target.mLlPermissionThree = null;
    target.mIvPermissionRight1 = null;
    target.mIvPermissionRight2 = null;
    target.mIvPermissionRight3 = null;
    target.mVideoView = null;
    target.mImage = null;
    target.mPlayer = null;
    target.mControl = null;
    target.mFlVideoView = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    viewClickOne.setOnClickListener(null);
    viewClickOne = null;
    viewClickTwo.setOnClickListener(null);
    viewClickTwo = null;
    viewClickThree.setOnClickListener(null);
    viewClickThree = null;
    viewStartupManagement.setOnClickListener(null);
    viewStartupManagement = null;
  }
}
